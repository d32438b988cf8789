/*
 * Exposes three SQLite tables (app_usage_weight, app_usage_record and movie_ticket) through a
 * content provider under the com.brarofen.roshan authority. Every operation maps the URI through
 * one UriMatcher to a table: the bare path addresses all rows, and a path with a trailing numeric
 * id adds an _id condition. The database comes from the RSDatabaseHelper instance fetched in
 * onCreate, so onCreate must run before any other call. applyBatch runs a list of operations
 * inside one transaction on that helper's writable database, so they commit together or roll back
 * together.
 */
package com.brarofen.roshan.storage.database;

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

import app.model.RSDatabaseHelper;

public class RSProvider extends ContentProvider {
  /**
   * Base URI for clients; they append a table path such as "appUsageWeight" and optionally
   * "/<id>".
   */
  public static final Uri CONTENT_URI = Uri.parse("content://com.brarofen.roshan");

  /**
   * Codes returned by uriMatcher for each table path; the root URI and any unregistered path match
   * -1, which no case handles, so they reach each method's default branch.
   */
  private static final int APP_USAGE_WEIGHT_DIR = 2;
  private static final int APP_USAGE_WEIGHT_ITEM = 3;
  private static final int APP_USAGE_RECORD_DIR = 4;
  private static final int APP_USAGE_RECORD_ITEM = 5;
  private static final int MOVIE_TICKET_DIR = 6;
  private static final int MOVIE_TICKET_ITEM = 7;

  private static final UriMatcher uriMatcher;
  static {
    uriMatcher = new UriMatcher(-1);
    uriMatcher.addURI("com.brarofen.roshan", "appUsageWeight", APP_USAGE_WEIGHT_DIR);
    // '#' matches only a numeric segment, so "appUsageWeight/42" yields code 3 with "42" as its
    // second segment, while "appUsageWeight/abc" matches nothing.
    uriMatcher.addURI("com.brarofen.roshan", "appUsageWeight/#", APP_USAGE_WEIGHT_ITEM);
    uriMatcher.addURI("com.brarofen.roshan", "appUsageRecord", APP_USAGE_RECORD_DIR);
    uriMatcher.addURI("com.brarofen.roshan", "appUsageRecord/#", APP_USAGE_RECORD_ITEM);
    uriMatcher.addURI("com.brarofen.roshan", "movieTicket", MOVIE_TICKET_DIR);
    uriMatcher.addURI("com.brarofen.roshan", "movieTicket/#", MOVIE_TICKET_ITEM);
  }

  private RSDatabaseHelper dbHelper;

  @Override
  public boolean onCreate() {
    // Returning true reports that the provider loaded; the database itself is opened lazily by the
    // getReadable/getWritable calls in each operation.
    this.dbHelper = RSDatabaseHelper.getInstance(this.getContext());
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
    switch (uriMatcher.match(uri)) {
      case APP_USAGE_WEIGHT_DIR:
        queryBuilder.setTables("app_usage_weight");
        break;
      case APP_USAGE_WEIGHT_ITEM:
        queryBuilder.setTables("app_usage_weight");
        // The id condition is combined with the caller's selection. For example,
        // "appUsageRecord/7" with selection "pkg=?" reads only rows with _id 7 that also satisfy
        // pkg=?.
        queryBuilder.appendWhere("_id=");
        // Segment 0 is the table path, so index 1 is the numeric id guaranteed by the '#' pattern.
        queryBuilder.appendWhere(uri.getPathSegments().get(1));
        break;

      case APP_USAGE_RECORD_DIR:
        queryBuilder.setTables("app_usage_record");
        break;
      case APP_USAGE_RECORD_ITEM:
        queryBuilder.setTables("app_usage_record");
        queryBuilder.appendWhere("_id=");
        queryBuilder.appendWhere(uri.getPathSegments().get(1));
        break;

      case MOVIE_TICKET_DIR:
        queryBuilder.setTables("movie_ticket");
        break;
      case MOVIE_TICKET_ITEM:
        queryBuilder.setTables("movie_ticket");
        queryBuilder.appendWhere("_id=");
        queryBuilder.appendWhere(uri.getPathSegments().get(1));
        break;

      default:
        throw new IllegalArgumentException("Unknown URL " + uri);
    }

    SQLiteDatabase db = dbHelper.getReadableDatabase();
    // No grouping, having clause or limit is applied; the caller owns the returned cursor and must
    // close it.
    return queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder, null);
  }

  @Override
  public String getType(Uri uri) {
    switch (uriMatcher.match(uri)) {
      case APP_USAGE_WEIGHT_DIR:
        return "vnd.android.cursor.dir/vnd.roshan.cursor.dir/app_usage_weight";
      case APP_USAGE_WEIGHT_ITEM:
        return "vnd.android.cursor.item/vnd.pmp.cursor.item/app_usage_weight";

      case APP_USAGE_RECORD_DIR:
        return "vnd.android.cursor.dir/vnd.roshan.cursor.dir/app_usage_record";
      case APP_USAGE_RECORD_ITEM:
        return "vnd.android.cursor.item/vnd.pmp.cursor.item/app_usage_record";

      case MOVIE_TICKET_DIR:
        return "vnd.android.cursor.dir/vnd.roshan.cursor.dir/movie_ticket";
      case MOVIE_TICKET_ITEM:
        return "vnd.android.cursor.item/vnd.pmp.cursor.item/movie_ticket";

      default:
        throw new IllegalArgumentException("Unknown URL " + uri);
    }
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    switch (uriMatcher.match(uri)) {
      case APP_USAGE_WEIGHT_DIR:
      case APP_USAGE_WEIGHT_ITEM:
        // Item URIs insert into the same table as directory URIs, and any id in the path is not
        // used. db.insert returns -1 on failure, so a non-positive id falls through to the null
        // return.
        long appUsageWeightId = db.insert("app_usage_weight", null, values);
        if (appUsageWeightId > 0) {
          return ContentUris.withAppendedId(uri, appUsageWeightId);
        }
        break;

      case APP_USAGE_RECORD_DIR:
      case APP_USAGE_RECORD_ITEM:
        long appUsageRecordId = db.insert("app_usage_record", null, values);
        if (appUsageRecordId > 0) {
          return ContentUris.withAppendedId(uri, appUsageRecordId);
        }
        break;

      case MOVIE_TICKET_DIR:
      case MOVIE_TICKET_ITEM:
        long movieTicketId = db.insert("movie_ticket", null, values);
        if (movieTicketId > 0) {
          return ContentUris.withAppendedId(uri, movieTicketId);
        }
        break;

      default:
        throw new IllegalArgumentException("Unknown URL " + uri);
    }

    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    switch(uriMatcher.match(uri)) {
      case APP_USAGE_WEIGHT_DIR:
        // A null selection deletes every row of the table; the return value is the number of rows
        // removed.
        return db.delete("app_usage_weight", selection, selectionArgs);
      case APP_USAGE_WEIGHT_ITEM:
        // concatenateWhere ANDs the id clause onto the caller's selection; with a null selection,
        // only the id clause remains.
        return db.delete("app_usage_weight", DatabaseUtils.concatenateWhere(selection, "_id=" + uri.getLastPathSegment()), selectionArgs);

      case APP_USAGE_RECORD_DIR:
        return db.delete("app_usage_record", selection, selectionArgs);
      case APP_USAGE_RECORD_ITEM:
        return db.delete("app_usage_record", DatabaseUtils.concatenateWhere(selection, "_id=" + uri.getLastPathSegment()), selectionArgs);

      case MOVIE_TICKET_DIR:
        return db.delete("movie_ticket", selection, selectionArgs);
      case MOVIE_TICKET_ITEM:
        return db.delete("movie_ticket", DatabaseUtils.concatenateWhere(selection, "_id=" + uri.getLastPathSegment()), selectionArgs);

      default:
        throw new UnsupportedOperationException("Cannot delete that URL: " + uri);
    }
  }

  @Override
  public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    db.beginTransaction();
    try {
      int size = operations.size();
      ContentProviderResult[] results = new ContentProviderResult[size];

      for (int i = 0; i < size; ++i) {
        // Each operation receives the results array so it can refer back to ids produced by
        // earlier operations in the batch. An exception here skips setTransactionSuccessful, so
        // the finally block rolls back all prior writes.
        results[i] = ((ContentProviderOperation)operations.get(i)).apply(this, results, i);
      }

      db.setTransactionSuccessful();
      return results;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    String tableName;
    String setWhere;
    // Resolves the table and the effective WHERE clause the same way delete does, so the single
    // update call below serves all six URI forms.
    switch (uriMatcher.match(uri)) {
      case APP_USAGE_WEIGHT_DIR:
        tableName = "app_usage_weight";
        setWhere = selection;
        break;
      case APP_USAGE_WEIGHT_ITEM:
        tableName = "app_usage_weight";
        setWhere = DatabaseUtils.concatenateWhere(selection, "_id=" + uri.getLastPathSegment());
        break;

      case APP_USAGE_RECORD_DIR:
        tableName = "app_usage_record";
        setWhere = selection;
        break;
      case APP_USAGE_RECORD_ITEM:
        tableName = "app_usage_record";
        setWhere = DatabaseUtils.concatenateWhere(selection, "_id=" + uri.getLastPathSegment());
        break;

      case MOVIE_TICKET_DIR:
        tableName = "movie_ticket";
        setWhere = selection;
        break;
      case MOVIE_TICKET_ITEM:
        tableName = "movie_ticket";
        setWhere = DatabaseUtils.concatenateWhere(selection, "_id=" + uri.getLastPathSegment());
        break;

      default:
        throw new UnsupportedOperationException("Cannot update that URL: " + uri);
    }

    // Returns the number of rows changed; a null setWhere from a directory URI updates every row
    // of the table.
    return db.update(tableName, values, setWhere, selectionArgs);
  }
}
