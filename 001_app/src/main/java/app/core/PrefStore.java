package app.core;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public abstract class PrefStore<T> {

    private static final Gson gson = new Gson();

    private final TaskExecutor executor;
    private final SharedPreferences preferences;
    final Handler handler = new Handler(Looper.getMainLooper());
    final List<OnChangeListener> listeners = new ArrayList<OnChangeListener>();

    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new PrefChangeListener(this);

    public PrefStore(TaskExecutor executor) {
        this.executor = executor;
        preferences = new NamedSharedPreferences(AppContext.getContext(), "com.brarofen.roshan.storage.pref." + getKey());
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    public void addListener(OnChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnChangeListener listener) {
        listeners.remove(listener);
    }

    public void loadAsync(ResultCallback<T> callback) {
        executor.executeSerial(new LoadTask(this, callback), getClass().getSimpleName());
    }

    public T load() {
        T value = null;
        String json = preferences.getString(getKey(), null);
        try {
            value = TextUtils.isEmpty(json) ? null : gson.fromJson(json, getValueType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return value;
    }

    public void saveAsync(T value) {
        executor.executeSerial(new SaveTask(this, value), getClass().getSimpleName());
    }

    public void save(T value) {
        String json = gson.toJson(value, getValueType());
        preferences.edit().putString(getKey(), json).apply();
    }

    public abstract String getKey();

    protected abstract Class<T> getValueType();

    public interface OnChangeListener {

        public void onChanged(String key);

    }

    public interface ResultCallback<T> {

        public void onResult(T result);

    }

}
