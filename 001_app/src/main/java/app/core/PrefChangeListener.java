package app.core;

import android.content.SharedPreferences;

class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final PrefStore<?> store;

    PrefChangeListener(PrefStore<?> store) {
        this.store = store;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        for (PrefStore.OnChangeListener listener : store.listeners) {
            listener.onChanged(key);
        }
    }

}
