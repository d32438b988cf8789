/*
 * Content provider exposing the scene and suggestion SQLite tables through URIs matched to codes 1
 * to 4: codes 1 and 3 address a whole table, codes 2 and 4 a single scene id. Queries accept all
 * four codes, update and insert only the table codes, and delete only a single scene, which also
 * removes that scene's suggestions. bulkInsert upserts rows by id inside one transaction. Every
 * operation reads the SceneDbHelper singleton set in onCreate, so onCreate must run first.
 */
package com.brarofen.roshan.scene.storage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import internal.SceneContract;
import internal.SceneDbHelper;
import internal.SceneStorage;

public class SceneProvider extends ContentProvider {

  static private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
  private SceneDbHelper dbHelper;
  private SceneStorage storage;

  static {
    // Code 1 matches scene, 2 scene/<segment>, 3 suggestion, 4 suggestion/<segment>; the switches
    // below depend on these numbers.
    uriMatcher.addURI("com.brarofen.roshan.storage.scene", "scene", 1);
    uriMatcher.addURI("com.brarofen.roshan.storage.scene", "scene/*", 2);
    uriMatcher.addURI("com.brarofen.roshan.storage.scene", "suggestion", 3);
    uriMatcher.addURI("com.brarofen.roshan.storage.scene", "suggestion/*", 4);
  }

  @Override
  public boolean onCreate() {
    dbHelper = SceneDbHelper.getInstance(getContext());
    storage = new SceneStorage();
    return true;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    switch (uriMatcher.match(uri)) {
    case 3:
      return db.update("suggestion", values, selection, selectionArgs);
    case 1:
      return db.update("scene", values, selection, selectionArgs);
    default:
      throw new UnsupportedOperationException("Cannot update that URL: " + uri);
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
    switch (uriMatcher.match(uri)) {
    case 1:
      builder.setTables("scene");
      break;
    case 2:
      builder.setTables("scene");
      // For scene/abc the filter becomes id='abc', escaped and quoted, and the query builder ANDs
      // it with the caller's selection.
      builder.appendWhere("id=");
      builder.appendWhereEscapeString(uri.getPathSegments().get(1));
      break;
    case 3:
      builder.setTables("suggestion");
      break;
    case 4:
      builder.setTables("suggestion");
      // Restricts suggestions to the scene_id given by the second path segment.
      builder.appendWhere("scene_id=");
      builder.appendWhereEscapeString(uri.getPathSegments().get(1));
      break;
    default:
      throw new IllegalArgumentException("Unknown URL " + uri);
    }

    Cursor cursor = builder.query(dbHelper.getReadableDatabase(), projection, selection,
        selectionArgs, null, null, sortOrder, null);
    return cursor;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    assert (db != null);
    switch (uriMatcher.match(uri)) {
    case 1:
      // CONFLICT_REPLACE deletes a row that clashes on a unique constraint and inserts the new
      // one; the returned URI ends with the new row id, or -1 if the insert failed.
      long rowId = db.insertWithOnConflict("scene", null, values,
          SQLiteDatabase.CONFLICT_REPLACE);
      return Uri.parse(SceneContract.Scene.CONTENT_URI + "/" + rowId);
    case 3:
      long rowId2 = db.insertWithOnConflict("suggestion", null, values,
          SQLiteDatabase.CONFLICT_REPLACE);
      return Uri.parse(SceneContract.Suggestion.CONTENT_URI + "/" + rowId2);
    default:
      throw new UnsupportedOperationException("Not support uri: " + uri);
    }

  }

  @Override
  public int bulkInsert(Uri uri, ContentValues[] values) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    assert (db != null);
    int match = uriMatcher.match(uri);
    // A null array returns 0 before the URI is checked, so an unsupported URI raises no exception
    // in that case.
    if (values == null) {
      return 0;
    }
    String table;
    String uniqueColumn;
    switch (match) {
    case 1:
      table = "scene";
      uniqueColumn = "id";
      break;
    case 3:
      table = "suggestion";
      uniqueColumn = "id";
      break;
    default:
      throw new UnsupportedOperationException("Not support uri: " + uri);
    }

    db.beginTransaction();
    try {
      if (values.length > 0) {
        // Update the row with the same id, insert it when none exists yet
        for (ContentValues value : values) {
          // For a value with id 7 this updates rows where id='7'; when none match, the row is
          // inserted, and CONFLICT_IGNORE skips it if another unique constraint clashes.
          String whereClause = uniqueColumn + "=?";
          String[] whereArgs = new String[] { value.getAsString(uniqueColumn) };
          int update = db.update(table, value, whereClause, whereArgs);
          if (update == 0) {
            db.insertWithOnConflict(table, null, value, SQLiteDatabase.CONFLICT_IGNORE);
          }
        }
      }
      // Marking success before endTransaction commits all rows together; an exception in the loop
      // skips this line and the finally block rolls everything back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    // Counts every supplied value, including rows whose insert was ignored.
    return values.length;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    assert (db != null);
    switch (uriMatcher.match(uri)) {
    case 2:
      // The scene id comes from the last segment, so for scene/abc the condition is id='abc',
      // ANDed with any caller selection.
      String id = uri.getLastPathSegment();
      String sceneCondition = "id=" + DatabaseUtils.sqlEscapeString(id);

      int count = db.delete("scene",
          DatabaseUtils.concatenateWhere(selection, sceneCondition), selectionArgs);
      // Suggestions are removed only after a scene row was actually deleted, and the caller's
      // selection and arguments are applied to the suggestion table too.
      if (count > 0) {
        String suggestionCondition = "scene_id=" + DatabaseUtils.sqlEscapeString(id);
        db.delete("suggestion",
            DatabaseUtils.concatenateWhere(selection, suggestionCondition), selectionArgs);
      }
      return count;
    default:
      throw new UnsupportedOperationException("Not support uri: " + uri);
    }

  }

}
