/*
 * SQLite helper for glance.db, holding a scene table and a suggestion table keyed by (scene_id,
 * suggestion_id). Foreign keys are switched on for each connection, so deleting a scene row
 * cascades to its suggestions. Any version change, up or down, drops both tables and creates them
 * again, so all stored rows are lost.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class GlanceDatabaseHelper extends SQLiteOpenHelper {
  
  /**
   * Raising or lowering this number runs onUpgrade or onDowngrade, and both wipe the stored data.
   */
  private static final int DATABASE_VERSION = 1;
  private static final String DATABASE_NAME = "glance.db";

  public GlanceDatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onConfigure(SQLiteDatabase db) {
    super.onConfigure(db);
    // SQLite leaves foreign key enforcement off on each connection unless it is enabled; without
    // this call the ON DELETE CASCADE below would not fire.
    db.setForeignKeyConstraintsEnabled(true);
  }
  
  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS scene("
        + "scene_id INTEGER PRIMARY KEY, "
        + "name TEXT, "
        + "valid INTEGER, "
        + "next_update INTEGER, "
        + "weight REAL, "
        + "entity BLOB, "
        + "closed INTEGER, "
        + "closed_time INTEGER, "
        + "noti_sug_id INTEGER, "
        + "noti_cancelled INTEGER)");
    // Because foreign keys are enforced, every scene_id inserted here must already exist in the
    // scene table.
    db.execSQL("CREATE TABLE IF NOT EXISTS suggestion("
        + "scene_id INTEGER, "
        + "suggestion_id INTEGER, "
        + "name TEXT, "
        + "deadline INTEGER, "
        + "noti_style INTEGER, "
        + "weight REAL, "
        + "entity BLOB,  "
        + "PRIMARY KEY (scene_id, suggestion_id),  "
        + "FOREIGN KEY (scene_id) REFERENCES scene(scene_id) ON DELETE CASCADE)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE scene");
    db.execSQL("DROP TABLE suggestion");
    onCreate(db);
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // the default implementation throws, so the tables are rebuilt instead
    db.execSQL("DROP TABLE scene");
    db.execSQL("DROP TABLE suggestion");
    onCreate(db);
  }
}
