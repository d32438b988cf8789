/*
 * Lets callers read and write the app's SharedPreferences files through ContentProvider calls on
 * URIs of the form /<preference name>[/<key>], where the first segment names the file. query
 * returns rows of (_id, key, type, value), delete clears a file or removes one key, and update
 * stores the ContentValues "value" entry under one key; insert and getType do nothing. Writes use
 * apply, so they are queued rather than confirmed on disk when the call returns.
 */
package com.brarofen.roshan.toolbox.pref;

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

public class SharedPrefProvider extends ContentProvider {

  /**
   * Column layout of every returned cursor; Value reads "type" and "value" by name, and _id is
   * always 0.
   */
  private static final String[] columns = {
      "_id",
      "key",
      "type",
      "value"
  };

  @Override
  public boolean onCreate() {
    return true;
  }

  // Uri path: /<preference name>[/<key>], optional "type" query parameter
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    List<String> pathSegments = uri.getPathSegments();
    if (pathSegments == null || pathSegments.isEmpty()) {
      throw new IllegalArgumentException("SharedPreference name cannot be empty " + uri);
    }
    String name = pathSegments.get(0);
    SharedPreferences sp = getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    MatrixCursor c = new MatrixCursor(columns);
    // A bare file name lists the file's entries, labelling each row by the Java class of its
    // stored value.
    if (pathSegments.size() == 1) {
      for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
        Object value = entry.getValue();
        if (value instanceof Integer) {
          c.addRow(new Object[] {0, entry.getKey(), Value.Type.INT, value});
        } else if (value instanceof Long) {
          c.addRow(new Object[] {0, entry.getKey(), Value.Type.LONG, value});
        } else if (value instanceof Float) {
          c.addRow(new Object[] {0, entry.getKey(), Value.Type.FLOAT, value});
        } else if (value instanceof Boolean) {
          c.addRow(new Object[] {0, entry.getKey(), Value.Type.BOOLEAN, value});
        } else if (value instanceof String) {
          // Other classes, such as string sets, are skipped, so the cursor may hold fewer rows
          // than the file has keys.
          c.addRow(new Object[] {0, entry.getKey(), Value.Type.STRING, value});
        }
      }
    } else {
      String key = uri.getPathSegments().get(1);
      String type = uri.getQueryParameter("type");
      c = new MatrixCursor(columns);
      // With a type parameter the matching typed getter is used; an unknown type name makes
      // valueOf throw IllegalArgumentException.
      if (!TextUtils.isEmpty(type)) {
        Value.Type pType = Value.Type.valueOf(type);
        // A missing key yields an empty cursor, not a row holding the default.
        if (sp.contains(key)) {
          switch (pType) {
            case INT:
              c.addRow(new Object[] {0, key, Value.Type.INT, sp.getInt(key, 0)});
              break;
            case LONG:
              c.addRow(new Object[] {0, key, Value.Type.LONG, sp.getLong(key, 0)});
              break;
            case FLOAT:
              c.addRow(new Object[] {0, key, Value.Type.FLOAT, sp.getFloat(key, 0f)});
              break;
            case BOOLEAN:
              c.addRow(new Object[] {0, key, Value.Type.BOOLEAN, sp.getBoolean(key, false)});
              break;
            case STRING:
              c.addRow(new Object[] {0, key, Value.Type.STRING, sp.getString(key, "")});
              break;
          }
        }
      } else {
        if (sp.contains(key)) {
          Object value = sp.getAll().get(key);
          // Without a type parameter the label comes from the stored object, and anything that is
          // not int, long, float or boolean is called STRING.
          Value.Type vType = value instanceof Integer ? Value.Type.INT
              : value instanceof Long ? Value.Type.LONG
              : value instanceof Float ? Value.Type.FLOAT
              : value instanceof Boolean ? Value.Type.BOOLEAN : Value.Type.STRING;
          c.addRow(new Object[] {0, key, vType, value});
        }
      }
    }
    return c;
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
    List<String> pathSegments = uri.getPathSegments();
    if (pathSegments == null || pathSegments.isEmpty()) {
      throw new IllegalArgumentException("SharedPreference name cannot be empty " + uri);
    }
    String name = pathSegments.get(0);
    SharedPreferences sp = getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    if (pathSegments.size() == 1) {
      // Counted before clearing, so a file with 3 keys returns 3 and an empty one returns 0.
      int size = sp.getAll().size();
      sp.edit().clear().apply();
      return size;
    }
    String key = uri.getPathSegments().get(1);
    // Returns 1 only when the key existed, so callers can tell a removal from a no-op.
    if (sp.contains(key)) {
      sp.edit().remove(key).apply();
      return 1;
    } else {
      return 0;
    }
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    List<String> pathSegments = uri.getPathSegments();
    if (pathSegments == null || pathSegments.size() < 2) {
      throw new IllegalArgumentException("Either SharedPreference name or key cannot be empty "
          + uri);
    }
    // The Java class of "value" alone picks the setter; for example, a Long goes through putLong,
    // and a "type" entry is not read.
    Object value = values.get("value");
    String name = pathSegments.get(0);
    String key = pathSegments.get(1);
    SharedPreferences sp = getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    SharedPreferences.Editor ed = sp.edit();
    if (value instanceof String) {
      ed.putString(key, (String) value);
    } else if (value instanceof Boolean) {
      ed.putBoolean(key, (Boolean) value);
    } else if (value instanceof Long) {
      ed.putLong(key, (Long) value);
    } else if (value instanceof Integer) {
      ed.putInt(key, (Integer) value);
    } else if (value instanceof Float) {
      ed.putFloat(key, (Float) value);
    } else {
      // A null or unsupported value throws before apply, so nothing is written.
      throw new IllegalArgumentException("Unsupported type " + uri);
    }
    ed.apply();

    return 1;
  }
}
