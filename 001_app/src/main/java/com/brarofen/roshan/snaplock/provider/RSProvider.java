/*
 * Serves two SQLite tables, app_usage_weight and app_usage_record, plus a one-row udid value
 * through the content provider interface. URI_MATCHER turns each URI into a code, and query,
 * getType, insert, delete and update all switch on it: 0 is the udid, 2 and 4 are a whole table,
 * and 3 and 5 are one row picked by numeric id. Every database call goes through the helper set in
 * onCreate, so that must run first. applyBatch runs a list of operations against these same
 * methods inside one transaction.
 */
package com.brarofen.roshan.snaplock.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.brarofen.udid.UDIDUtil;

import java.util.ArrayList;

import app.core.RoshanDatabaseHelper;

public final class RSProvider extends ContentProvider {
  /**
   * NO_MATCH makes match return -1 for any unregistered URI, which lands in each switch's default
   * branch.
   */
  private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
  public static final Uri         CONTENT_URI = Uri.parse("content://com.brarofen.roshan");

  static {
    URI_MATCHER.addURI("com.brarofen.roshan", "udid", 0);
    URI_MATCHER.addURI("com.brarofen.roshan", "appUsageWeight", 2);
    // The "#" wildcard only matches a numeric segment, so the row variants always carry digits as
    // path segment 1.
    URI_MATCHER.addURI("com.brarofen.roshan", "appUsageWeight/#", 3);
    URI_MATCHER.addURI("com.brarofen.roshan", "appUsageRecord", 4);
    URI_MATCHER.addURI("com.brarofen.roshan", "appUsageRecord/#", 5);
  }

  private RoshanDatabaseHelper databaseHelper;

  @Override
  public boolean onCreate() {
    // Only the helper is kept here; each operation asks it for a readable or writable database
    // when the call happens.
    databaseHelper = RoshanDatabaseHelper.getInstance(getContext());
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
    switch (URI_MATCHER.match(uri)) {
    case 2:
      queryBuilder.setTables("app_usage_weight");
      

      break;
    case 3:
    	queryBuilder.setTables("app_usage_weight");
        // appendWhere clauses are ANDed with the caller's selection by the builder, e.g.
        // appUsageWeight/7 with selection "pkg=?" queries WHERE _id=7 AND (pkg=?).
        queryBuilder.appendWhere("_id=");
        queryBuilder.appendWhere(uri.getPathSegments().get(1));

        break;
        
    case 4:
    	queryBuilder.setTables("app_usage_record");
    	
        break;
    case 5:
    	queryBuilder.setTables("app_usage_record");
        queryBuilder.appendWhere("_id=");
        queryBuilder.appendWhere(uri.getPathSegments().get(1));

        break;

    case 0:
      // The udid row is built in memory with one column and one row and never touches the
      // database.
      MatrixCursor matrixCursor = new MatrixCursor(new String[] { "udid" });

      matrixCursor.addRow(new Object[] { getUdid(getContext()) });
      return matrixCursor;
    default:
      throw new IllegalArgumentException("Unknown URL " + uri);
    }

    try {
      // No grouping, having or limit is applied; projection, selection and sort order pass through
      // unchanged.
      return queryBuilder.query(this.databaseHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder, null);
    } catch (SQLiteCantOpenDatabaseException e) {
      // database unavailable: report no result
    }
    // Callers must handle a null cursor, which comes back when the database cannot be opened.
    return null;
  }

  @Override
  public String getType(Uri uri) {
    switch (URI_MATCHER.match(uri)) {
    case 0:
      return "vnd.android.cursor.dir/vnd.pmp.cursor.item/udid";
    case 2:
      return "vnd.android.cursor.dir/vnd.roshan.cursor.dir/app_usage_weight";
    case 3:
      return "vnd.android.cursor.item/vnd.pmp.cursor.item/app_usage_weight";
    case 4:
    	return "vnd.android.cursor.dir/vnd.roshan.cursor.dir/app_usage_record";
    case 5:
    	return "vnd.android.cursor.item/vnd.pmp.cursor.item/app_usage_record";
    }
    throw new IllegalArgumentException("Unknown URL " + uri);
  }

  @Override
  public Uri insert(Uri uri, ContentValues contentValues) {
    SQLiteDatabase db = databaseHelper.getWritableDatabase();
    switch (URI_MATCHER.match(uri)) {
    case 2:
    case 3:
      // SQLiteDatabase.insert returns -1 on failure, so only a positive id builds a result URI,
      // e.g. appUsageWeight plus row 12 gives appUsageWeight/12.
      long rowId = db.insert("app_usage_weight", null, contentValues);
      if (rowId > 0) {
         return ContentUris.withAppendedId(uri, rowId);
      }
      break;

    case 4:
    case 5:
      long usageRecordRowId = db.insert("app_usage_record", null, contentValues);

      if (usageRecordRowId > 0) {
        return ContentUris.withAppendedId(uri, usageRecordRowId);
      }
      break;

    default:
      throw new IllegalArgumentException("Unknown URL " + uri);
    }

    // Reached only when the insert failed, so the caller gets null instead of a URI.
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    SQLiteDatabase db = databaseHelper.getWritableDatabase();
    int count = 0;
    switch (URI_MATCHER.match(uri)) {
    case 2:
    	count = db.delete("app_usage_weight", selection, selectionArgs);
    	
        break;
    case 3:
    	// concatenateWhere joins the two as (selection) AND (_id=N), or uses _id=N alone when
    	// selection is empty, and selectionArgs still fill only the caller's placeholders.
    	count = db.delete("app_usage_weight", DatabaseUtils.concatenateWhere(selection, "_id=" + uri.getLastPathSegment()), selectionArgs);
    	
        break;
    case 4:
    	count = db.delete("app_usage_record", selection, selectionArgs);
    	
        break;
    case 5:
    	count = db.delete("app_usage_record", DatabaseUtils.concatenateWhere(selection, "_id=" + uri.getLastPathSegment()), selectionArgs);

        break;
    default:
      // The udid URI also lands here, because it cannot be deleted.
      throw new UnsupportedOperationException("Cannot delete that URL: " + uri);
    }
    return count;
  }

  @Override
  public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
    SQLiteDatabase db = databaseHelper.getWritableDatabase();
    int count = 0;
    String table;
    String where;
    switch (URI_MATCHER.match(uri)) {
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
    default:
      throw new UnsupportedOperationException("Cannot update that URL: " + uri);
    }
    // Returns the number of rows changed, which can be 0 when nothing matches.
    count = db.update(table, contentValues, where, selectionArgs);

    return count;
  }

  @Override
  public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
    SQLiteDatabase db = databaseHelper.getWritableDatabase();
    // If any operation throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls back every earlier step.
    db.beginTransaction();
    try {
      int numOperations = operations.size();
      ContentProviderResult[] results = new ContentProviderResult[numOperations];
      for (int i = 0; i < numOperations; i++) {
        // The shared results array lets a later operation take back-references to the results of
        // earlier ones.
        results[i] = operations.get(i).apply(this, results, i);
      }
      db.setTransactionSuccessful();
      return results;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * A failure to link the native code behind UDIDUtil is caught here, and the fixed marker string
   * is returned so query still yields a row.
   */
  private static String getUdid(Context context) {
    try {
      return UDIDUtil.getUdid(context);
    } catch (UnsatisfiedLinkError e) {
      e.printStackTrace();
    }
    return "RS_ERROR_UDID";
  }
}
