/*
 * Relays each SharedPreferences change to every KeyChangeListener of the storage, in registration
 * order, without filtering by key.
 */
package app.core;

import android.content.SharedPreferences;

class StorageChangeDispatcher implements SharedPreferences.OnSharedPreferenceChangeListener {
    final PrefStorage<?> storage;

    StorageChangeDispatcher(PrefStorage<?> storage) {
        this.storage = storage;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        for (PrefStorage.KeyChangeListener listener : this.storage.listeners) {
            listener.onKeyChanged(key);
        }
    }
}
