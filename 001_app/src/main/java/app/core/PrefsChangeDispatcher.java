/*
 * Relays each SharedPreferences change to every listener registered on the owning PrefsStore, in
 * registration order, passing only the changed key.
 */
package app.core;

import android.content.SharedPreferences;

import java.util.Iterator;

class PrefsChangeDispatcher
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  final PrefsStore owner;

  PrefsChangeDispatcher(PrefsStore store)
  {
    this.owner = store;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    // Iterates the owner's list directly, so a listener that adds or removes listeners inside
    // onKeyChanged makes the ArrayList iterator throw ConcurrentModificationException.
    Iterator iterator = this.owner.listeners.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      PrefsStore.PrefsKeyListener listener = (PrefsStore.PrefsKeyListener)iterator.next();
      listener.onKeyChanged(key);
    }
  }
}
