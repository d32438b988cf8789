package app.core;

import android.content.SharedPreferences;

import java.util.Iterator;

class PrefsChangeDispatcher
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  final PrefsStore owner;

  PrefsChangeDispatcher(PrefsStore paramPrefsStore)
  {
    this.owner = paramPrefsStore;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString)
  {
    // Forwards each changed key to all listeners in registration order; adding or removing a
    // listener during dispatch makes the iterator throw.
    Iterator localIterator = this.owner.listeners.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return;
      PrefsStore.PrefsKeyListener localPrefsKeyListener = (PrefsStore.PrefsKeyListener)localIterator.next();
      localPrefsKeyListener.onKeyChanged(paramString);
    }
  }
}
