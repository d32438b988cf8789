/*
 * Stores values of one type as JSON strings in a named SharedPreferences file, one entry per key,
 * with the subclass supplying the type and the name appended to a fixed prefix. The sync methods
 * run on the caller's thread, while getAsync and removeAsync queue work on the executor's serial
 * queue. Any change in the file is fanned out to the registered KeyChangeListeners.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public abstract class PrefStorage<T> {
    private static final Gson gson = new Gson();
    final Handler handler = new Handler(Looper.getMainLooper());
    final List<KeyChangeListener> listeners = new ArrayList<>();
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new StorageChangeDispatcher(this);
    private final TaskExecutor executor;
    private final SharedPreferences preferences;

    protected abstract Class<T> getType();

    public interface KeyChangeListener {
        void onKeyChanged(String key);
    }

    public interface ValueCallback<T> {
        void onValue(T value);
    }

    public abstract String getName();

    public PrefStorage(TaskExecutor executor) {
        this.executor = executor;
        // getName is called from this constructor, before subclass fields are set, so it must not
        // depend on them.
        this.preferences = new NamedSharedPreferences(AppContext.getContext(), "com.brarofen.roshan.storage.pref." + getName());
        this.preferences.registerOnSharedPreferenceChangeListener(this.preferenceListener);
    }

    public void addListener(KeyChangeListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(KeyChangeListener listener) {
        this.listeners.remove(listener);
    }

    public T get(String key) {
        String json = this.preferences.getString(key, null);
        T ret = null;
        try {
            // A missing key or an empty string returns null, and malformed JSON is printed and
            // also yields null.
            if (!TextUtils.isEmpty(json)) {
                ret = gson.fromJson(json, getType());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Queued under the concrete class's simple name; AsyncGetTask reads off the caller's thread
     * and posts the result to the main-thread handler.
     */
    public void getAsync(String key, ValueCallback<T> callback) {
        this.executor.executeSerial(new AsyncGetTask(this, key, callback), getClass().getSimpleName());
    }

    public void put(String key, T value) {
        String json = gson.toJson(value, getType());
        // apply writes asynchronously; a null value is stored as the JSON text null, which get
        // reads back as null.
        this.preferences.edit().putString(key, json).apply();
    }

    public void remove(String key) {
        this.preferences.edit().remove(key).apply();
    }

    public void removeAsync(String key) {
        this.executor.executeSerial(new DeliverStringTask(this, key), getClass().getSimpleName());
    }

    public boolean contains(String key) {
        return this.preferences.contains(key);
    }
}
