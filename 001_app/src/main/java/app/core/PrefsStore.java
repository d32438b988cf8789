/*
 * Wraps one named SharedPreferences file with typed getters and setters and lets callers subscribe
 * to changes by key. The constructor registers a PrefsChangeDispatcher on the preferences, and
 * that dispatcher forwards each changed key to the listeners list. Every setter writes through
 * apply, so the value is visible to reads at once while the disk write happens asynchronously.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class PrefsStore
{
  private final SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new PrefsChangeDispatcher(this);
  private final SharedPreferences prefs;
  /**
   * Package-private so PrefsChangeDispatcher can iterate it; duplicates are kept, so a listener
   * added twice is notified twice per change.
   */
  final List<PrefsKeyListener> listeners = new ArrayList<PrefsKeyListener>();

  public PrefsStore(Context context)
  {
    this.prefs = new NamedSharedPreferences(context, "com.brarofen.roshan.config.pref");
    this.prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
  }

  public void addListener(PrefsKeyListener listener)
  {
    this.listeners.add(listener);
  }

  public void removeListener(PrefsKeyListener listener)
  {
    // Removes only the first equal entry, so a listener added twice remains subscribed once.
    this.listeners.remove(listener);
  }

  public boolean hasKey(String key)
  {
    return this.prefs.contains(key);
  }

  public boolean getBoolean(String key, boolean defaultValue)
  {
    return this.prefs.getBoolean(key, defaultValue);
  }

  public void putBoolean(String key, boolean value)
  {
    this.prefs.edit().putBoolean(key, value).apply();
  }

  public String getString(String key, String defaultValue)
  {
    return this.prefs.getString(key, defaultValue);
  }

  public void putString(String key, String value)
  {
    this.prefs.edit().putString(key, value).apply();
  }

  public int getInt(String key, int defaultValue)
  {
    return this.prefs.getInt(key, defaultValue);
  }

  public void putInt(String key, int value)
  {
    this.prefs.edit().putInt(key, value).apply();
  }

  public long getLong(String key, long defaultValue)
  {
    return this.prefs.getLong(key, defaultValue);
  }

  public void putLong(String key, long value)
  {
    this.prefs.edit().putLong(key, value).apply();
  }

  public static abstract interface PrefsKeyListener
  {
    public abstract void onKeyChanged(String key);
  }
}
