/*
 * Relays every change in LocalConfigStore's preferences to each of its KeyChangeListeners, passing
 * only the key name.
 */
package app.core;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PrefChangeDispatcher
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  PrefChangeDispatcher(LocalConfigStore store)
  {
    this.store = store;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    // Iterating a copy lets a listener add or remove listeners during its callback without a
    // ConcurrentModificationException; such changes take effect from the next event.
    List copy = new ArrayList(this.store.listeners);
    Iterator it = copy.iterator();
    while (it.hasNext()) {
      LocalConfigStore.KeyChangeListener listener = (LocalConfigStore.KeyChangeListener)it.next();
      listener.onKeyChanged(key);
    }
  }

  final LocalConfigStore store;
}
