/*
 * Exposes three SQLite tables, app_usage_weight, app_usage_record and movie_ticket, through a
 * content provider, with a collection URI and an id URI for each. Every operation matches the URI
 * against codes 2 to 7: even codes select a whole table and odd codes add a condition on _id taken
 * from the path. The database comes from the shared RSDatabaseHelper obtained in onCreate.
 * applyBatch runs a list of operations inside one transaction on the writable database.
 */
package com.brarofen.roshan.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.ArrayList;

import common.RSDatabaseHelper;

public class RSProvider extends ContentProvider {
  /**
   * Uses the same authority that the matcher registers, so paths appended to it resolve to the
   * codes below.
   */
  public static final Uri CONTENT_URI = Uri.parse("content://com.brarofen.roshan");

  /**
   * With NO_MATCH as the root code, an unregistered URI matches -1 and falls through to the
   * default or exception branches.
   */
  private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

  private RSDatabaseHelper dbHelper;

  static {
    URI_MATCHER.addURI("com.brarofen.roshan", "appUsageWeight", 2);
    // "#" matches only a numeric segment, so appUsageWeight/5 gives code 3 while
    // appUsageWeight/abc gives no match.
    URI_MATCHER.addURI("com.brarofen.roshan", "appUsageWeight/#", 3);
    URI_MATCHER.addURI("com.brarofen.roshan", "appUsageRecord", 4);
    URI_MATCHER.addURI("com.brarofen.roshan", "appUsageRecord/#", 5);
    URI_MATCHER.addURI("com.brarofen.roshan", "movieTicket", 6);
    URI_MATCHER.addURI("com.brarofen.roshan", "movieTicket/#", 7);
  }

  @Override
  public boolean onCreate() {
    // query, insert, update and delete all depend on this helper, so none of them can work before
    // onCreate has run.
    this.dbHelper = RSDatabaseHelper.getInstance(this.getContext());
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

    switch (RSProvider.URI_MATCHER.match(uri)) {
      case 2:
        qb.setTables("app_usage_weight");
        break;
      case 3:
        qb.setTables("app_usage_weight");
        qb.appendWhere("_id=");
        qb.appendWhere(uri.getPathSegments().get(1));
        break;
      case 4:
        qb.setTables("app_usage_record");
        break;
      case 5:
        qb.setTables("app_usage_record");
        qb.appendWhere("_id=");
        qb.appendWhere(uri.getPathSegments().get(1));
        break;
      case 6:
        qb.setTables("movie_ticket");
        break;
      case 7:
        qb.setTables("movie_ticket");
        qb.appendWhere("_id=");
        qb.appendWhere(uri.getPathSegments().get(1));
        break;
      default:
        throw new IllegalArgumentException("Unknown URL " + uri);
    }
    SQLiteDatabase db = this.dbHelper.getReadableDatabase();
    // Grouping, having and limit are not supported through this provider and are always passed as
    // null.
    Cursor returnCursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder, null);
    return returnCursor;
  }

  @Override
  public String getType(Uri uri) {
    switch (RSProvider.URI_MATCHER.match(uri)) {
      case 2:
        return "vnd.android.cursor.dir/vnd.roshan.cursor.dir/app_usage_weight";
      case 3:
        return "vnd.android.cursor.item/vnd.pmp.cursor.item/app_usage_weight";
      case 4:
        return "vnd.android.cursor.dir/vnd.roshan.cursor.dir/app_usage_record";
      case 5:
        return "vnd.android.cursor.item/vnd.pmp.cursor.item/app_usage_record";
      case 6:
        return "vnd.android.cursor.dir/vnd.roshan.cursor.dir/movie_ticket";
      case 7:
        return "vnd.android.cursor.item/vnd.pmp.cursor.item/movie_ticket";
    }
    // Reached for any URI outside codes 2 to 7, including a non-numeric id segment.
    throw new IllegalArgumentException("Unknown URL " + uri);
  }

  @Override
  public Uri insert(Uri uri, ContentValues contentValues) {
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    switch (RSProvider.URI_MATCHER.match(uri)) {
      case 2:
      // An id URI inserts into the same table as its collection URI and ignores its id; the new
      // row id is then appended to whichever URI was passed.
      case 3:
        long id = db.insert("app_usage_weight", null, contentValues);
        // SQLiteDatabase.insert returns -1 on failure, so only a positive id yields a URI;
        // otherwise the method falls through to return null.
        if (id > 0L) {
          return ContentUris.withAppendedId(uri, id);
        }
        break;
      case 4:
      case 5:
        id = db.insert("app_usage_record", null, contentValues);
        if (id > 0L) {
          return ContentUris.withAppendedId(uri, id);
        }
        break;
      case 6:
      case 7:
        id = db.insert("movie_ticket", null, contentValues);
        if (id > 0L) {
          return ContentUris.withAppendedId(uri, id);
        }
        break;
      default:
        throw new IllegalArgumentException("Unknown URL " + uri);
    }
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    switch (RSProvider.URI_MATCHER.match(uri)) {
      case 2:
        return db.delete("app_usage_weight", selection, selectionArgs);
      case 3:
        // concatenateWhere ANDs the caller's selection with the id condition, and a null selection
        // leaves only _id=N; delete returns the count of rows removed.
        return db.delete("app_usage_weight", DatabaseUtils.concatenateWhere(selection, "_id=" + uri.getLastPathSegment()), selectionArgs);
      case 4:
        return db.delete("app_usage_record", selection, selectionArgs);
      case 5:
        return db.delete("app_usage_record", DatabaseUtils.concatenateWhere(selection, "_id=" + uri.getLastPathSegment()), selectionArgs);
      case 6:
        return db.delete("movie_ticket", selection, selectionArgs);
      case 7:
        return db.delete("movie_ticket", DatabaseUtils.concatenateWhere(selection, "_id=" + uri.getLastPathSegment()), selectionArgs);
    }
    // Unmatched URIs here throw UnsupportedOperationException, whereas query and insert throw
    // IllegalArgumentException.
    throw new UnsupportedOperationException("Cannot delete that URL: " + uri);
  }

  @Override
  public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    // The operations call back into insert, update and delete, which fetch the same writable
    // database and so run inside this transaction.
    db.beginTransaction();
    try {
      int size = operations.size();
      ContentProviderResult[] results = new ContentProviderResult[size];
      for (int i = 0; i < size; i++) {
        // Passing results and the index lets an operation refer back to results of earlier
        // operations in the batch.
        results[i] = operations.get(i).apply(this, results, i);
      }
      // If any operation throws, this line is skipped, and endTransaction in the finally block
      // rolls back the whole batch.
      db.setTransactionSuccessful();
      return results;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    String table = null;
    String where = null;
    switch (RSProvider.URI_MATCHER.match(uri)) {
      case 2:
        table = "app_usage_weight";
        where = selection;
        break;
      case 3:
        table = "app_usage_weight";
        where = DatabaseUtils.concatenateWhere(selection, "_id=" + uri.getLastPathSegment());
        break;
      case 4:
        table = "app_usage_record";
        where = selection;
        break;
      case 5:
        table = "app_usage_record";
        where = DatabaseUtils.concatenateWhere(selection, "_id=" + uri.getLastPathSegment());
        break;
      case 6:
        table = "movie_ticket";
        where = selection;
        break;
      case 7:
        table = "movie_ticket";
        where = DatabaseUtils.concatenateWhere(selection, "_id=" + uri.getLastPathSegment());
        break;
      default:
        throw new UnsupportedOperationException("Cannot update that URL: " + uri);
    }
    // Returns the number of rows changed; for an id URI that is 0 or 1.
    return db.update(table, values, where, selectionArgs);
  }
}
