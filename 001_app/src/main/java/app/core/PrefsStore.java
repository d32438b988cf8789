package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class PrefsStore
{
  /**
   * Kept in a field so the registered listener stays reachable for the store's lifetime.
   */
  private final SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new PrefsChangeDispatcher(this);
  private final SharedPreferences prefs;
  /**
   * Plain list, not synchronized; a listener added twice is notified twice, and remove drops only
   * one copy.
   */
  final List<PrefsKeyListener> listeners = new ArrayList<PrefsKeyListener>();

  public PrefsStore(Context paramContext)
  {
    this.prefs = new NamedSharedPreferences(paramContext, "com.brarofen.roshan.config.pref");
    this.prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
  }

  public void addListener(PrefsKeyListener paramPrefsKeyListener)
  {
    this.listeners.add(paramPrefsKeyListener);
  }

  public void removeListener(PrefsKeyListener paramPrefsKeyListener)
  {
    this.listeners.remove(paramPrefsKeyListener);
  }

  public boolean hasKey(String paramString)
  {
    return this.prefs.contains(paramString);
  }

  /**
   * Each getter returns the given default when the key is absent.
   */
  public boolean getBoolean(String paramString, boolean paramBoolean)
  {
    return this.prefs.getBoolean(paramString, paramBoolean);
  }

  public void putBoolean(String paramString, boolean paramBoolean)
  {
    // apply() writes asynchronously; getters see the new value at once but the disk write may lag.
    this.prefs.edit().putBoolean(paramString, paramBoolean).apply();
  }

  public String getString(String paramString1, String paramString2)
  {
    return this.prefs.getString(paramString1, paramString2);
  }

  public void putString(String paramString1, String paramString2)
  {
    this.prefs.edit().putString(paramString1, paramString2).apply();
  }

  public int getInt(String paramString, int paramInt)
  {
    return this.prefs.getInt(paramString, paramInt);
  }

  public void putInt(String paramString, int paramInt)
  {
    this.prefs.edit().putInt(paramString, paramInt).apply();
  }

  public long getLong(String paramString, long paramLong)
  {
    return this.prefs.getLong(paramString, paramLong);
  }

  public void putLong(String paramString, long paramLong)
  {
    this.prefs.edit().putLong(paramString, paramLong).apply();
  }

  public static abstract interface PrefsKeyListener
  {
    public abstract void onKeyChanged(String paramString);
  }
}
