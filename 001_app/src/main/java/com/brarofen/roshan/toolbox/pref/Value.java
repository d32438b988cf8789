/*
 * Client-side helpers for SharedPrefProvider: the create...Values methods build ContentValues
 * holding a "value" and its Value.Type name for update calls, and the get methods read a value
 * back from the first row of a cursor that query returns, falling back to a default.
 */
package com.brarofen.roshan.toolbox.pref;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

public class Value {

  /**
   * The names of these constants are the strings stored in the "type" column and in the "type"
   * ContentValues entry.
   */
  public enum Type {
    INT, LONG, FLOAT, BOOLEAN, STRING
  }

  /**
   * Reads the current row without moving the cursor, unlike the typed getters, which move to the
   * first row; returns null when the cursor, either column or the type text is missing.
   */
  public static Object getValue(Cursor c) {
    Object value = null;
    if (c != null) {
      int vIndex = c.getColumnIndex("value");
      int tIndex = c.getColumnIndex("type");
      if (vIndex >= 0 && tIndex >= 0) {
        String t = c.getString(tIndex);
        if (!TextUtils.isEmpty(t)) {
          // valueOf throws IllegalArgumentException for a name that is not a constant.
          Type type = Type.valueOf(t);
          if (type != null) {
            switch (type) {
              case INT:
                value = c.getInt(vIndex);
                break;
              case LONG:
                value = c.getLong(vIndex);
                break;
              case FLOAT:
                value = c.getFloat(vIndex);
                break;
              case BOOLEAN:
                // Booleans are parsed from the column text, so only "true", in any letter case,
                // gives true.
                value = Boolean.parseBoolean(c.getString(vIndex));
                break;
              case STRING:
                value = c.getString(vIndex);
                break;
            }
          }
        }
      }
    }
    return value;
  }

  public static int getInt(Cursor c, int def) {
    // An empty cursor or a missing value column returns def unchanged.
    if (c != null && c.moveToFirst()) {
      int index = c.getColumnIndex("value");
      if (index >= 0) {
        def = c.getInt(index);
      }
    }
    return def;
  }

  public static long getLong(Cursor c, long def) {
    if (c != null && c.moveToFirst()) {
      int index = c.getColumnIndex("value");
      if (index >= 0) {
        def = c.getLong(index);
      }
    }
    return def;
  }

  public static float getFloat(Cursor c, float def) {
    if (c != null && c.moveToFirst()) {
      int index = c.getColumnIndex("value");
      if (index >= 0) {
        def = c.getFloat(index);
      }
    }
    return def;
  }

  public static boolean getBoolean(Cursor c, boolean def) {
    if (c != null && c.moveToFirst()) {
      int index = c.getColumnIndex("value");
      if (index >= 0) {
        def = Boolean.parseBoolean(c.getString(index));
      }
    }
    return def;
  }

  public static String getString(Cursor c, String def) {
    if (c != null && c.moveToFirst()) {
      int index = c.getColumnIndex("value");
      if (index >= 0) {
        def = c.getString(index);
      }
    }
    return def;
  }

  /**
   * SharedPrefProvider.update picks the stored type from the class of "value", not from this
   * "type" entry.
   */
  public static ContentValues createIntValues(int value) {
    ContentValues values = new ContentValues();
    values.put("value", value);
    values.put("type", Type.INT.name());
    return values;
  }

  public static ContentValues createLongValues(long value) {
    ContentValues values = new ContentValues();
    values.put("value", value);
    values.put("type", Type.LONG.name());
    return values;
  }

  public static ContentValues createFloatValues(float value) {
    ContentValues values = new ContentValues();
    values.put("value", value);
    values.put("type", Type.FLOAT.name());
    return values;
  }

  public static ContentValues createBooleanValues(boolean value) {
    ContentValues values = new ContentValues();
    values.put("value", value);
    values.put("type", Type.BOOLEAN.name());
    return values;
  }

  public static ContentValues createStringValues(String value) {
    ContentValues values = new ContentValues();
    values.put("value", value);
    values.put("type", Type.STRING.name());
    return values;
  }
}
