/*
 * Serves read queries over a local SQLite downloads table through one shared instance. query
 * resolves the URI to either the whole table or one row by id, combines the caller's selection
 * with that id through SelectionBuilder, and checks the requested columns against a fixed list. It
 * then wraps the result so it exposes CrossProcessCursor and registers it for change
 * notifications. The nested helper builds the table on first open and brings older schemas up to
 * version 125 by adding columns one version at a time. Downgrades and resetDatabase instead drop
 * and rebuild the table.
 */
package app.core;

import android.content.Context;
import android.content.UriMatcher;
import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import java.util.HashSet;

public class DownloadProvider {

    /**
     * Created lazily by getInstance and kept for the life of the process, together with the
     * Context it was first given.
     */
    private static DownloadProvider instance;
    private SQLiteOpenHelper dbHelper = null;
    private Context context;
    /**
     * Returns -1 for any URI matching neither pattern, which query turns into an
     * IllegalArgumentException.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);
    private static final String[] allColumns;
    private static HashSet<String> allowedColumns;

    static {
        // Code 1 is the whole table; code 2 is one row, where # matches only a numeric segment,
        // e.g. downloads/42.
        uriMatcher.addURI("com.brarofen.p4.download", "downloads", 1);
        uriMatcher.addURI("com.brarofen.p4.download", "downloads/#", 2);

        // Used as the projection when a query passes null, and as the source of the allowed-name
        // set.
        allColumns = new String[]{"_id", "uri", "current_bytes", "description", "destination",
                "filename", "visible", "lastmod", "mimetype", "_data", "notification_class",
                "notification_extras", "resource_type", "resource_extras", "status",
                "resouce_identity", "no_integrity", "title", "failed_times", "total_bytes",
                "use_agent", "etag", "source", "check_size", "icon_url", "duration",
                "allowed_download_without_wifi", "retried_urls", "segment_config",
                "last_url_retried_times", "dservice_urls", "md5_checksum", "md5_state",
                "last_url_retried_times", "speed_limit", "speed", "verify_type", "verify_value"};

        // Names must match exactly, so a projection entry such as count(*) is rejected.
        allowedColumns = new HashSet<>();
        for (int i = 0; i < allColumns.length; i++) {
            allowedColumns.add(allColumns[i]);
        }
    }

    private DownloadProvider(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Synchronized so concurrent first calls build only one DatabaseHelper; later calls ignore
     * their context argument.
     */
    public static synchronized DownloadProvider getInstance(Context context) {
        if (instance == null)
            instance = new DownloadProvider(context);
        return instance;
    }

    /**
     * sort is passed to SQLite as the ORDER BY clause, and groupBy and having stay null.
     */
    public Cursor query(Uri uri, String[] projection, String sel, String[] selArgs, String sort) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        int match = uriMatcher.match(uri);
        if (match == -1)
            throw new IllegalArgumentException("Unknown URI: " + uri);

        SelectionBuilder selection = buildQuery(uri, sel, selArgs, match);

        if(projection == null) {
            projection = allColumns;
        }else {
            for (int i = 0; i < projection.length; i++) {
                if (!allowedColumns.contains(projection[i])) {
                    throw new IllegalArgumentException("column " + projection[i] + " is not allowed in queries");
                }
            }
        }
        Cursor cursor = database.query("downloads", projection, selection.getSelection(), selection.getSelectionArgs(), null, null, sort);
        // Wrapping exposes the SQLite cursor's fillWindow, getWindow and onMove through the
        // CrossProcessCursor interface.
        if (cursor != null)
            cursor = new CrossProcessCursorWrapper(cursor);

        // The cursor is told when a change is notified on this URI through the content resolver.
        if (cursor != null)
            cursor.setNotificationUri(context.getContentResolver(), uri);
        return cursor;
    }

    /**
     * Drops and recreates the table, losing every row; an SQLiteException is printed and
     * swallowed, so callers get no failure signal.
     */
    public void resetDatabase() {
        try {
            ((DatabaseHelper)dbHelper).dropTables(dbHelper.getWritableDatabase());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    private SelectionBuilder buildQuery(Uri uri, String sel, String[] selArgs, int match) {
        SelectionBuilder selectionBuilder = new SelectionBuilder();
        selectionBuilder.addCondition(sel, selArgs);
        // For downloads/42, getIdFromUri yields "42", which SelectionBuilder receives as the
        // argument of _id = ? after the caller's own condition.
        if (match == 2) {
            selectionBuilder.addCondition("_id = ?", new String[]{getIdFromUri(uri)});
        }

        return selectionBuilder;
    }

    /**
     * Segment 0 is "downloads"; segment 1 exists whenever the URI matched code 2.
     */
    private String getIdFromUri(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    static final class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, "downloads.db", null, 125);
        }

        /**
         * A fresh database replays the upgrade path from version 0: onUpgrade creates the base
         * table, then steps 119 to 125 add the eight later columns.
         */
        public void onCreate(SQLiteDatabase db) {
            Log.d("DOWNLOAD LIBRARY", "create database");
            onUpgrade(db, 0, 125);
        }

        /**
         * Replaces the default SQLiteOpenHelper downgrade, which throws, with a drop and a rebuild
         * at version 125.
         */
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropTables(db);
        }

        /**
         * onCreate runs straight after the drop, so the table exists again when this returns.
         */
        private void dropTables(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS downloads");
            onCreate(db);
        }

        /**
         * Each case adds only the columns introduced at that version; a version without a case,
         * such as 118, changes nothing.
         */
        private static void upgradeVersion(SQLiteDatabase db, int version) {
            switch (version) {
                case 119:
                    addColumn(db, "downloads", "segment_config", "TEXT");
                    break;
                case 120:
                    addColumn(db, "downloads", "md5_checksum", "TEXT");
                    break;
                case 121:
                    addColumn(db, "downloads", "dservice_urls", "TEXT");
                    break;
                case 122:
                    addColumn(db, "downloads", "speed_limit", "INTEGER");
                    break;
                case 123:
                    addColumn(db, "downloads", "verify_type", "TEXT");
                    addColumn(db, "downloads", "verify_value", "TEXT");
                    break;
                case 124:
                    addColumn(db, "downloads", "md5_state", "TEXT");
                    break;
                case 125:
                    addColumn(db, "downloads", "speed", "INTEGER");
                    break;
            }
        }

        private static void addColumn(SQLiteDatabase db, String tableName, String columnName, String type) {
            db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + type);
        }

        /**
         * Example: stored version 121 runs steps 122 to 125, adding speed_limit, then verify_type
         * and verify_value, then md5_state, then speed.
         */
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A schema at 117 or below is rebuilt from scratch, discarding its rows, before the
            // per-version steps run.
            if (oldVersion <= 117) {
                createTable(db);
            }
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                upgradeVersion(db, i);
            }
        }

        /**
         * Any SQLException is printed and rethrown, so a failed create aborts opening the
         * database.
         */
        private static void createTable(SQLiteDatabase db) {
            try {
                db.execSQL("DROP TABLE IF EXISTS downloads");
                // The base table lacks the columns of versions 119 to 125, which onUpgrade appends
                // afterwards.
                db.execSQL("CREATE TABLE downloads(_id INTEGER PRIMARY KEY AUTOINCREMENT,uri TEXT, current_bytes INTEGER, description TEXT, filename TEXT, destination INTEGER, visible INTEGER NOT NULL DEFAULT 1, lastmod BIGINT, mimetype TEXT, _data TEXT, resource_extras TEXT, resource_type INTEGERT, status INTEGER, title TEXT, total_bytes INTEGER, use_agent TEXT, allowed_download_without_wifi BOOLEAN, notification_class TEXT, etag TEXT, resouce_identity TEXT, no_integrity BOOLEAN, source TEXT, check_size INTEGER, icon_url TEXT, notification_extras TEXT, duration INTEGER NOT NULL DEFAULT 0, retried_urls TEXT, failed_times INTEGER NOT NULL DEFAULT 0, last_url_retried_times INTEGER NOT NULL DEFAULT 0);");
                return;
            } catch (SQLException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the enclosing
     * DownloadProvider.
     */
    class CrossProcessCursorWrapper extends CursorWrapper implements CrossProcessCursor {

        private final CrossProcessCursor crossProcessCursor;

        public CrossProcessCursorWrapper(Cursor cursor) {
            super(cursor);
            crossProcessCursor = (CrossProcessCursor) cursor;
        }
        @Override
        public void fillWindow(int i, CursorWindow cursorWindow) {
            crossProcessCursor.fillWindow(i, cursorWindow);
        }

        @Override
        public CursorWindow getWindow() {
            return crossProcessCursor.getWindow();
        }

        @Override
        public boolean onMove(int i, int i2) {
            return crossProcessCursor.onMove(i, i2);
        }
    }
}
