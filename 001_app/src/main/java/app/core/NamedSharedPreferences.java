package app.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.brarofen.roshan.base.preference.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences of one name whose reads and writes go through SharedPrefProvider, so the main
 * and ":keyguard" processes see the same values. Writes notify content://authority/name/key, and
 * registered listeners hear of changes made in either process.
 */
public class NamedSharedPreferences implements SharedPreferences {

  public static final String AUTHORITY = "com.brarofen.roshan.preference";

  private final ContentResolver resolver;
  private final Uri baseUri;
  private final Map<OnSharedPreferenceChangeListener, ContentObserver> observers =
      new HashMap<OnSharedPreferenceChangeListener, ContentObserver>();

  public NamedSharedPreferences(Context context, String name) {
    this.resolver = context.getContentResolver();
    this.baseUri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY)
        .appendPath(name).build();
  }

  private Uri keyUri(String key) {
    return baseUri.buildUpon().appendPath(key).build();
  }

  private Cursor query(String key, Value.Type type) {
    Uri uri = keyUri(key);
    if (type != null) {
      uri = uri.buildUpon().appendQueryParameter("type", type.name()).build();
    }
    return resolver.query(uri, null, null, null, null);
  }

  @Override
  public Map<String, ?> getAll() {
    Map<String, Object> result = new HashMap<String, Object>();
    Cursor cursor = resolver.query(baseUri, null, null, null, null);
    if (cursor != null) {
      try {
        int keyIndex = cursor.getColumnIndex("key");
        while (cursor.moveToNext()) {
          Object value = Value.readValue(cursor);
          result.put(cursor.getString(keyIndex), value);
        }
      } finally {
        cursor.close();
      }
    }
    return result;
  }

  @Override
  public String getString(String key, String defValue) {
    Cursor cursor = query(key, Value.Type.STRING);
    try {
      return Value.getString(cursor, defValue);
    } finally {
      close(cursor);
    }
  }

  @Override
  public Set<String> getStringSet(String key, Set<String> defValues) {
    Cursor cursor = query(key, Value.Type.STRINGSET);
    try {
      return Value.getStringSet(cursor, defValues);
    } finally {
      close(cursor);
    }
  }

  @Override
  public int getInt(String key, int defValue) {
    Cursor cursor = query(key, Value.Type.INT);
    try {
      return Value.getInt(cursor, defValue);
    } finally {
      close(cursor);
    }
  }

  @Override
  public long getLong(String key, long defValue) {
    Cursor cursor = query(key, Value.Type.LONG);
    try {
      return Value.getLong(cursor, defValue);
    } finally {
      close(cursor);
    }
  }

  @Override
  public float getFloat(String key, float defValue) {
    Cursor cursor = query(key, Value.Type.FLOAT);
    try {
      return Value.getFloat(cursor, defValue);
    } finally {
      close(cursor);
    }
  }

  @Override
  public boolean getBoolean(String key, boolean defValue) {
    Cursor cursor = query(key, Value.Type.BOOLEAN);
    try {
      return Value.getBoolean(cursor, defValue);
    } finally {
      close(cursor);
    }
  }

  @Override
  public boolean contains(String key) {
    Cursor cursor = query(key, null);
    try {
      return cursor != null && cursor.getCount() > 0;
    } finally {
      close(cursor);
    }
  }

  private static void close(Cursor cursor) {
    if (cursor != null) {
      cursor.close();
    }
  }

  @Override
  public Editor edit() {
    return new ProviderEditor();
  }

  @Override
  public void registerOnSharedPreferenceChangeListener(
      final OnSharedPreferenceChangeListener listener) {
    synchronized (observers) {
      if (observers.containsKey(listener)) {
        return;
      }
      ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
          if (uri != null && uri.getPathSegments().size() > 1) {
            listener.onSharedPreferenceChanged(NamedSharedPreferences.this,
                uri.getLastPathSegment());
          }
        }
      };
      observers.put(listener, observer);
      resolver.registerContentObserver(baseUri, true, observer);
    }
  }

  @Override
  public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    ContentObserver observer;
    synchronized (observers) {
      observer = observers.remove(listener);
    }
    if (observer != null) {
      resolver.unregisterContentObserver(observer);
    }
  }

  /**
   * Collects changes and writes them through the provider: a clear first, then removals, then
   * puts, as SharedPreferences.Editor does.
   */
  private class ProviderEditor implements Editor {
    private final Map<String, ContentValues> puts = new HashMap<String, ContentValues>();
    private final Set<String> removals = new HashSet<String>();
    private boolean clear;

    @Override
    public Editor putString(String key, String value) {
      if (value == null) {
        return remove(key);
      }
      return put(key, Value.ofString(value));
    }

    @Override
    public Editor putStringSet(String key, Set<String> values) {
      if (values == null) {
        return remove(key);
      }
      return put(key, Value.ofStringSet(values));
    }

    @Override
    public Editor putInt(String key, int value) {
      return put(key, Value.ofInt(value));
    }

    @Override
    public Editor putLong(String key, long value) {
      return put(key, Value.ofLong(value));
    }

    @Override
    public Editor putFloat(String key, float value) {
      return put(key, Value.ofFloat(value));
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
      return put(key, Value.ofBoolean(value));
    }

    private synchronized Editor put(String key, ContentValues value) {
      removals.remove(key);
      puts.put(key, value);
      return this;
    }

    @Override
    public synchronized Editor remove(String key) {
      puts.remove(key);
      removals.add(key);
      return this;
    }

    @Override
    public synchronized Editor clear() {
      clear = true;
      return this;
    }

    @Override
    public boolean commit() {
      List<String> changed = new ArrayList<String>();
      synchronized (this) {
        if (clear) {
          changed.addAll(getAll().keySet());
          resolver.delete(baseUri, null, null);
          clear = false;
        }
        for (String key : removals) {
          if (resolver.delete(keyUri(key), null, null) > 0) {
            changed.add(key);
          }
        }
        removals.clear();
        for (Map.Entry<String, ContentValues> entry : puts.entrySet()) {
          resolver.update(keyUri(entry.getKey()), entry.getValue(), null, null);
          changed.add(entry.getKey());
        }
        puts.clear();
      }
      for (String key : new HashSet<String>(changed)) {
        resolver.notifyChange(keyUri(key), null);
      }
      return true;
    }

    @Override
    public void apply() {
      commit();
    }
  }
}
