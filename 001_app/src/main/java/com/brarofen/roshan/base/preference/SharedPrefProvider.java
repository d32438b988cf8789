/*
 * Exposes named SharedPreferences files through a ContentProvider: the first URI path segment
 * names the preference file and the optional second segment names a key. query turns entries into
 * rows of (_id, key, type, value). delete clears a whole file or removes one key. update writes
 * one key from ContentValues that carry "value" and "type". The type column holds a Value.Type so
 * that readers in Value can pick the matching getter, and string sets cross in both directions as
 * Gson JSON text. insert and getType return null, so every write goes through update.
 */
package com.brarofen.roshan.base.preference;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.SetStringToken;

public class SharedPrefProvider extends ContentProvider {

  /**
   * Every query result uses this row layout; Value finds the "type" and "value" columns by name,
   * so renaming them breaks the reading side.
   */
  private static final String[] columns = new String[] {"_id", "key", "type", "value"};

  /**
   * One Gson instance handles string sets in every method, turning them into JSON text and back.
   */
  private static final Gson gson = new Gson();

  @Override
  public boolean onCreate() {
    // Returning true reports a successful start; no preference file is opened until a request
    // names one through getContext().
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {

    // The path carries the addressing: for the path /settings/volume, segment 0 is the file
    // "settings" and segment 1 is the key "volume".
    List<String> segments = uri.getPathSegments();
    if (segments == null || segments.isEmpty()) {
      throw new IllegalArgumentException("SharedPreference name cannot be empty " + uri);
    }

    String preferenceName = segments.get(0);
    SharedPreferences preferences =
        getContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);

    MatrixCursor result = new MatrixCursor(columns);
    // A single segment dumps the whole file, one row per entry, typed from the stored object's
    // runtime class; an entry of any other class adds no row.
    if (segments.size() == 1) {
      Map<String, ?> entries = preferences.getAll();
      for (Map.Entry<String, ?> entry : entries.entrySet()) {
        Object value = entry.getValue();
        if (value instanceof Integer) {
          result.addRow(new Object[] {0, entry.getKey(), Value.Type.INT, value});
        } else if (value instanceof Long) {
          result.addRow(new Object[] {0, entry.getKey(), Value.Type.LONG, value});
        } else if (value instanceof Float) {
          result.addRow(new Object[] {0, entry.getKey(), Value.Type.FLOAT, value});
        } else if (value instanceof Boolean) {
          result.addRow(new Object[] {0, entry.getKey(), Value.Type.BOOLEAN, value});
        } else if (value instanceof String) {
          result.addRow(new Object[] {0, entry.getKey(), Value.Type.STRING, value});
        } else if (value instanceof Set) {
          // Sets go out as JSON text, the form that Value.readValue and Value.getStringSet parse
          // back.
          result.addRow(new Object[] {0, entry.getKey(), Value.Type.STRINGSET, gson.toJson(value, new SetStringToken(this).getType())});
        }
      }
    } else {
      String key = uri.getPathSegments().get(1);
      // The optional "type" query parameter must equal a Value.Type name, because valueOf throws
      // IllegalArgumentException otherwise; it picks the typed getter used for the key.
      String type = uri.getQueryParameter("type");
      result = new MatrixCursor(columns);
      if (!TextUtils.isEmpty(type)) {
        Value.Type typedType = Value.Type.valueOf(type);
        // A missing key leaves the cursor empty, which makes the Value getters return their
        // default.
        if (preferences.contains(key)) {
          switch (typedType) {
            case INT:
              result.addRow(new Object[] {0, key, Value.Type.INT, preferences.getInt(key, 0)});
              break;
            case LONG:
              result.addRow(new Object[] {0, key, Value.Type.LONG, preferences.getLong(key, 0L)});
              break;
            case FLOAT:
              result.addRow(new Object[] {0, key, Value.Type.FLOAT, preferences.getFloat(key, 0)});
              break;
            case BOOLEAN:
              result.addRow(new Object[] {0, key, Value.Type.BOOLEAN,
                  preferences.getBoolean(key, false)});
              break;
            case STRING:
              result.addRow(new Object[] {0, key, Value.Type.STRING, preferences.getString(key, "")});
              break;
            case STRINGSET:
              result.addRow(new Object[] {0, key, Value.Type.STRINGSET, gson.toJson(preferences.getStringSet(key, new HashSet<String>()), new SetStringToken(this).getType())});
            default:
              break;
          }
        }
      } else {
        // With no type hint, the type comes from the stored object itself, and any class not
        // matched above is labelled STRING.
        if (preferences.contains(key)) {
          Object value = preferences.getAll().get(key);
          Value.Type valueType = value instanceof Integer ? Value.Type.INT
              : value instanceof Long ? Value.Type.LONG
              : value instanceof Float ? Value.Type.FLOAT
              : value instanceof Boolean ? Value.Type.BOOLEAN
              : value instanceof Set ? Value.Type.STRINGSET
              : Value.Type.STRING;
          if (value instanceof Set) {
            value = gson.toJson(value, new SetStringToken(this).getType());
          }
          result.addRow(new Object[] {0, key, valueType, value});
        }
      }
    }

    return result;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {

    List<String> segments = uri.getPathSegments();
    if (segments == null || segments.isEmpty()) {
      throw new IllegalArgumentException("SharedPreference name cannot be empty " + uri);
    }

    String preferenceName = segments.get(0);
    SharedPreferences preferences =
        getContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);

    // Clearing the whole file returns the entry count taken before the clear, e.g. 3 for a file
    // that held three keys; apply writes asynchronously, so the count does not wait for the disk.
    if (segments.size() == 1) {
      int count = preferences.getAll().size();
      preferences.edit().clear().apply();
      return count;
    } else {
      String key = uri.getPathSegments().get(1);
      // Returns 1 only when the key existed; otherwise control falls through to return 0.
      if (preferences.contains(key)) {
        preferences.edit().remove(key).apply();
        return 1;
      }
    }
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

    List<String> segments = uri.getPathSegments();
    // A write needs both the file name and the key, so a one-segment URI is rejected rather than
    // applied to the whole file.
    if (segments == null || segments.size() < 2) {
      throw new IllegalArgumentException(
          "Either SharedPreference name or key cannot be empty " + uri);
    }

    // The value must already be the boxed class named by "type", as the Value.ofInt and related
    // builders produce; for STRINGSET it is the JSON text from Value.ofStringSet.
    Object value = values.get("value");
    Value.Type type = Value.Type.valueOf(values.getAsString("type"));

    String preferenceName = segments.get(0);
    String key = segments.get(1);

    SharedPreferences.Editor
        editor = getContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();

    switch (type) {
      case INT:
        editor.putInt(key, (Integer) value);
        break;
      case LONG:
        editor.putLong(key, (Long) value);
        break;
      case FLOAT:
        editor.putFloat(key, (Float) value);
        break;
      case BOOLEAN:
        editor.putBoolean(key, (Boolean) value);
        break;
      case STRING:
        editor.putString(key, (String) value);
        break;
      case STRINGSET:
        editor.putStringSet(key, gson.<Set<String>>fromJson((String) value, new SetStringToken(this).getType()));
        break;
      default:
        throw new IllegalArgumentException("Unsupported type " + uri);
    }

    // apply queues the write asynchronously, and the method reports 1 changed row whether or not
    // the stored value differed.
    editor.apply();

    return 1;
  }
}
