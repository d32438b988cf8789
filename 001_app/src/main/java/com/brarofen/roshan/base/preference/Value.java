/*
 * Client-side counterpart to SharedPrefProvider. The ofX builders make the ContentValues that its
 * update expects, pairing a "value" with the Value.Type name in "type". The getX readers take the
 * "value" column from the first row of a query cursor, or a default. readValue reads the current
 * row and relies on that row's "type" column to choose how to read it. String sets travel as Gson
 * JSON text in both directions.
 */
package com.brarofen.roshan.base.preference;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Set;

import app.core.HashSetOfStringsToken;
import app.core.HashSetStringToken;
import app.core.StringHashSetToken;

public class Value {
  /**
   * These names are written into the "type" column and parsed back with valueOf, so renaming a
   * constant breaks the match between writer and reader.
   */
  public enum Type {
    INT,
    LONG,
    FLOAT,
    BOOLEAN,
    STRING,
    STRINGSET
  }

  private final static Gson gson=new Gson();

  /**
   * Reads the current row without moving the cursor, so the caller must position it first, e.g.
   * with moveToNext while walking a whole-file query; returns null for a null cursor, missing
   * columns or an empty type name.
   */
  public static Object readValue(Cursor cursor) {
    Object result = null;
    if (cursor != null) {
      int valueIndex = cursor.getColumnIndex("value");
      int typeIndex = cursor.getColumnIndex("type");
      if (valueIndex >= 0 && typeIndex >= 0) {
        // The provider puts the enum itself in this column, and getString gives back its name for
        // valueOf to parse.
        String typeName = cursor.getString(typeIndex);
        if (!TextUtils.isEmpty(typeName)) {
          Value.Type type = Type.valueOf(typeName);
          if (type != null) {
            switch (type) {
              case INT:
                result = cursor.getInt(valueIndex);
                break;
              case LONG:
                result = cursor.getLong(valueIndex);
                break;
              case FLOAT:
                result = cursor.getFloat(valueIndex);
                break;
              case BOOLEAN:
                // Booleans are read as text and parsed, so "true" in any letter case gives true
                // and any other text gives false.
                result = Boolean.parseBoolean(cursor.getString(valueIndex));
                break;
              case STRING:
                result = cursor.getString(valueIndex);
                break;
              case STRINGSET:
                result = gson.<Set<String>>fromJson(cursor.getString(valueIndex),new HashSetStringToken().getType());
              default:
                break;
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * Each getter moves to the first row itself; an empty cursor, such as the result for a missing
   * key, returns def, so getInt(cursor, 5) gives 5.
   */
  public static int getInt(Cursor cursor, int def) {
    int result = def;
    if (cursor != null && cursor.moveToFirst()) {
      int index = cursor.getColumnIndex("value");
      if (index >= 0) {
        result = cursor.getInt(index);
      }
    }
    return result;
  }

  public static long getLong(Cursor cursor, long def) {
    long result = def;
    if (cursor != null && cursor.moveToFirst()) {
      int index = cursor.getColumnIndex("value");
      if (index >= 0) {
        result = cursor.getLong(index);
      }
    }
    return result;
  }

  public static float getFloat(Cursor cursor, float def) {
    float result = def;
    if (cursor != null && cursor.moveToFirst()) {
      int index = cursor.getColumnIndex("value");
      if (index >= 0) {
        result = cursor.getFloat(index);
      }
    }
    return result;
  }

  public static boolean getBoolean(Cursor cursor, boolean def) {
    boolean result = def;
    if (cursor != null && cursor.moveToFirst()) {
      int index = cursor.getColumnIndex("value");
      if (index >= 0) {
        // The boolean arrives as text such as "true", which parseBoolean turns back into a
        // boolean.
        result = Boolean.parseBoolean(cursor.getString(index));
      }
    }
    return result;
  }

  public static String getString(Cursor cursor, String def) {
    String result = def;
    if (cursor != null && cursor.moveToFirst()) {
      int index = cursor.getColumnIndex("value");
      if (index >= 0) {
        result = cursor.getString(index);
      }
    }
    return result;
  }

  public static Set<String> getStringSet(Cursor cursor, Set<String> def) {
    Set<String> result = def;
    if (cursor != null && cursor.moveToFirst()) {
      int index = cursor.getColumnIndex("value");
      if (index >= 0) {
        // Parses the JSON text that the provider writes for STRINGSET entries.
        result = gson.fromJson(cursor.getString(index),new HashSetOfStringsToken().getType());
      }
    }
    return result;
  }

  /**
   * Builds the pair that SharedPrefProvider.update reads: the boxed value under "value" and the
   * enum name under "type".
   */
  public static ContentValues ofInt(int value) {
    ContentValues result = new ContentValues();
    result.put("value", value);
    result.put("type", Type.INT.name());
    return result;
  }

  public static ContentValues ofLong(long value) {
    ContentValues result = new ContentValues();
    result.put("value", value);
    result.put("type", Type.LONG.name());
    return result;
  }

  public static ContentValues ofFloat(float value) {
    ContentValues result = new ContentValues();
    result.put("value", value);
    result.put("type", Type.FLOAT.name());
    return result;
  }

  public static ContentValues ofBoolean(boolean value) {
    ContentValues result = new ContentValues();
    result.put("value", value);
    result.put("type", Type.BOOLEAN.name());
    return result;
  }

  public static ContentValues ofString(String value) {
    ContentValues result = new ContentValues();
    result.put("value", value);
    result.put("type", Type.STRING.name());
    return result;
  }

  public static ContentValues ofStringSet(Set<String> value) {
    ContentValues result = new ContentValues();
    // The set is sent as JSON text, which update turns back into a set with Gson before
    // putStringSet.
    result.put("value", gson.toJson(value,new StringHashSetToken().getType()));
    result.put("type", Type.STRINGSET.name());
    return result;
  }

}
