/*
 * Opens the SQLite database roshan.db at schema version 2 through one lazily created shared
 * helper. On first creation it sets up two per-package, per-hour usage tables, one holding a
 * weight and one a count, each with an update date and a vacation flag.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RoshanDatabaseHelper extends SQLiteOpenHelper {

  private static RoshanDatabaseHelper instance;

  private RoshanDatabaseHelper(Context context) {
    super(context, "roshan.db", null, 2);
  }

  public static RoshanDatabaseHelper getInstance(Context context) {
    // Only the first Context passed in is kept; later calls return the same instance whatever
    // context they pass.
    if (instance == null) {
      instance = new RoshanDatabaseHelper(context);
    }
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Each table is dropped before it is created, so onCreate still succeeds if a table of that
    // name already exists.
    db.execSQL("DROP TABLE IF EXISTS app_usage_weight");
    db.execSQL(
        "CREATE TABLE app_usage_weight (_id INTEGER PRIMARY KEY AUTOINCREMENT,pkg TEXT,hour INTEGER,weight INTEGER,update_date INTEGER,is_vacation BOOLEAN);"
    );
    db.execSQL("DROP TABLE IF EXISTS app_usage_record");
    db.execSQL(
        "CREATE TABLE app_usage_record (_id INTEGER PRIMARY KEY AUTOINCREMENT,pkg TEXT,hour INTEGER,count INTEGER,update_date INTEGER,is_vacation BOOLEAN);"
    );
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
