package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.model.Model;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The download records of DownloadDataManager: one row per DownloadInfo, keyed by its id, with
 * its status (the Status ordinal) and the whole record as JSON. Called on the manager's worker
 * thread only.
 */
class DownloadDbHelper extends SQLiteOpenHelper {

  private static final int DATABASE_VERSION = 1;
  private static final String DATABASE_NAME = "download_infos.db";

  private final Gson gson = new Gson();

  public DownloadDbHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS download_info("
        + "id TEXT PRIMARY KEY, "
        + "status INTEGER, "
        + "info TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS download_info");
    onCreate(db);
  }

  private ContentValues toValues(DownloadInfo info) {
    ContentValues values = new ContentValues();
    values.put("id", info.id);
    values.put("status", info.status.ordinal());
    values.put("info", gson.toJson(info));
    return values;
  }

  /** The new row id, or -1 when the insert failed. */
  long insertDownloadInfo(DownloadInfo info) {
    return getWritableDatabase().insert("download_info", null, toValues(info));
  }

  /** The number of rows updated. */
  long updateDownloadInfo(DownloadInfo info) {
    return getWritableDatabase().update("download_info", toValues(info), "id = ?", new String[] {info.id});
  }

  /** The number of rows deleted. */
  long deleteDownloadInfo(String id) {
    return getWritableDatabase().delete("download_info", "id = ?", new String[] {id});
  }

  long deleteDownloadInfos(List<String> ids) {
    long deleted = 0;
    for (String id : ids) {
      deleted += deleteDownloadInfo(id);
    }
    return deleted;
  }

  List<DownloadInfo> queryAllDownloadInfos() {
    return query(null, null);
  }

  /** The records whose status has this ordinal. */
  List<DownloadInfo> queryDownloadInfos(int state) {
    return query("status = ?", new String[] {String.valueOf(state)});
  }

  /** The rows keep no content model, so there are none to give. */
  List<Model> queryAllModels() {
    return new ArrayList<Model>();
  }

  private List<DownloadInfo> query(String selection, String[] selectionArgs) {
    List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
    Cursor cursor = getReadableDatabase().query("download_info", new String[] {"info"}, selection,
        selectionArgs, null, null, null);
    try {
      while (cursor.moveToNext()) {
        infos.add(gson.fromJson(cursor.getString(0), DownloadInfo.class));
      }
    } finally {
      cursor.close();
    }
    return infos;
  }
}
