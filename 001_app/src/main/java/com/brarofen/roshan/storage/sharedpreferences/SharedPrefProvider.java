/*
 * Serves reads, deletes and writes of app preference files to other components through content
 * URIs. The first path segment names the preference file and the optional second segment names a
 * key. query builds a MatrixCursor with rows of (_id, key, type, value), where _id is always 0 and
 * type is a Value.Type. delete clears a whole file or removes one key, and update writes one typed
 * value taken from the ContentValues entry "value". insert and getType do nothing, so keys are
 * only ever created through update.
 */
package com.brarofen.roshan.storage.sharedpreferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * Exposes SharedPreferences through a ContentProvider. The first path segment is the preference
 * file name, the optional second one is the key.
 */
public class SharedPrefProvider extends ContentProvider {

  /**
   * Column order of every returned cursor; rows are built positionally, so any change here must be
   * matched in each addRow array.
   */
  private static final String[] columns = new String[]{"_id", "key", "type", "value"};

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    List<String> segments = uri.getPathSegments();
    // A URI with no path cannot name a preference file, so it is rejected rather than answered
    // with an empty cursor.
    if (segments == null || segments.isEmpty()) {
      throw new IllegalArgumentException("SharedPreference name cannot be empty " + uri);
    } else {
      String sharedPrefName = segments.get(0);
      SharedPreferences sharedPreferences = getContext().getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
      Cursor cursor = new MatrixCursor(columns);
      // A single segment lists the whole file; an entry whose value is none of the five supported
      // types gets no row.
      if (segments.size() == 1) {
        Map<String, ?> data = sharedPreferences.getAll();
        for (Map.Entry<String, ?> entry : data.entrySet()) {
          Object value = entry.getValue();
          if (value instanceof Integer) {
            ((MatrixCursor) cursor).addRow(new Object[]{0, entry.getKey(),
                Value.Type.INT, value});
          } else if (value instanceof Long) {
            ((MatrixCursor) cursor).addRow(new Object[]{0, entry.getKey(),
                Value.Type.LONG, value});
          } else if (value instanceof Float) {
            ((MatrixCursor) cursor).addRow(new Object[]{0, entry.getKey(),
                Value.Type.FLOAT, value});
          } else if (value instanceof Boolean) {
            ((MatrixCursor) cursor).addRow(new Object[]{0, entry.getKey(),
                Value.Type.BOOLEAN, value});
          } else if (value instanceof String) {
            ((MatrixCursor) cursor).addRow(new Object[]{0, entry.getKey(),
                Value.Type.STRING, value});
          }
        }
      } else {
        String key = uri.getPathSegments().get(1);
        // With a type parameter, e.g. .../settings/count?type=LONG, the value is read with the
        // matching typed getter; Enum.valueOf is case-sensitive and throws
        // IllegalArgumentException for a name outside Value.Type.
        String type = uri.getQueryParameter("type");
        cursor = new MatrixCursor(columns);
        if (!TextUtils.isEmpty(type)) {
          Value.Type valueType = Value.Type.valueOf(type);
          // A missing key yields an empty cursor, never a row holding the getter's default.
          if (sharedPreferences.contains(key)) {
            switch (valueType) {
              case INT:
                ((MatrixCursor) cursor).addRow(new Object[]{0, key, Value.Type.INT,
                    sharedPreferences.getInt(key, 0)});
                break;
              case LONG:
                ((MatrixCursor) cursor).addRow(new Object[]{0, key, Value.Type.LONG,
                    sharedPreferences.getLong(key, 0)});
                break;
              case FLOAT:
                ((MatrixCursor) cursor).addRow(new Object[]{0, key, Value.Type.FLOAT,
                    sharedPreferences.getFloat(key, 0)});
                break;
              case BOOLEAN:
                ((MatrixCursor) cursor).addRow(new Object[]{0, key, Value.Type.BOOLEAN,
                    sharedPreferences.getBoolean(key, false)});
                break;
              case STRING:
                ((MatrixCursor) cursor).addRow(new Object[]{0, key, Value.Type.STRING,
                    sharedPreferences.getString(key, "")});
                break;
            }
          }
        } else {
          // Without a type parameter, the stored object's own class picks the type column through
          // typeOf.
          if (sharedPreferences.contains(key)) {
            Object value = sharedPreferences.getAll().get(key);
            ((MatrixCursor) cursor).addRow(new Object[]{0, key, typeOf(value),
                value});
          }
        }
      }
      return cursor;
    }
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

    String sharedPrefName = segments.get(0);
    SharedPreferences sharedPreferences = getContext().getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
    if (segments.size() == 1) {
      // The count is read before clearing, so the return value is the number of entries removed;
      // apply updates memory at once and writes to disk in the background.
      int count = sharedPreferences.getAll().size();
      sharedPreferences.edit().clear().apply();
      return count;
    }

    String key = uri.getPathSegments().get(1);
    // Returns 1 only when the key existed, 0 otherwise.
    if (sharedPreferences.contains(key)) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.remove(key).apply();
      return 1;
    }

    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    List<String> segments = uri.getPathSegments();
    // Writing needs both a file name and a key.
    if (segments == null || segments.size() < 2) {
      throw new IllegalArgumentException("Either SharedPreference name or key cannot be empty " + uri);
    }

    // ContentValues keeps the boxed type it was given, so put("value", 5) ends in putInt and
    // put("value", 5L) in putLong; a missing or null value falls through to the exception below.
    Object value = values.get("value");

    String sharedPrefName = segments.get(0);
    String key = segments.get(1);
    SharedPreferences sharedPreferences = getContext().getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();

    if (value instanceof String) {
      editor.putString(key, (String) value);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else {
      throw new IllegalArgumentException("Unsupported type " + uri);
    }

    editor.apply();

    // Reports one row changed whenever no exception was thrown.
    return 1;
  }

  /**
   * Any value that is not an Integer, Long, Float or Boolean, including null, is labelled STRING.
   */
  private static Value.Type typeOf(Object value) {
    if (value instanceof Integer) {
      return Value.Type.INT;
    } else if (value instanceof Long) {
      return Value.Type.LONG;
    } else if (value instanceof Float) {
      return Value.Type.FLOAT;
    } else if (value instanceof Boolean) {
      return Value.Type.BOOLEAN;
    }
    return Value.Type.STRING;
  }
}
