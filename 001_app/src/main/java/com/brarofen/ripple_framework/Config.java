package com.brarofen.ripple_framework;

import android.content.Context;

import java.io.File;

import app.core.AppContext;

/**
 * Framework-wide settings.
 */
public final class Config {

  private Config() {
  }

  /**
   * Where downloads are saved: the "download" folder of the app's external files, or of its
   * internal files when there is no external storage.
   */
  public static String getStorageDir() {
    File dir = AppContext.getContext().getExternalFilesDir(null);
    if (dir == null) {
      dir = AppContext.getContext().getFilesDir();
    }
    return new File(dir, "download").getPath();
  }

  /**
   * Whether the downloads of the store older than the download database were moved into it.
   */
  public static boolean isDownloadDbMigrated() {
    return AppContext.getContext().getSharedPreferences("ripple_config", Context.MODE_PRIVATE)
        .getBoolean("download_db_migrated", false);
  }

  public static void setDownloadDbMigrated(boolean migrated) {
    AppContext.getContext().getSharedPreferences("ripple_config", Context.MODE_PRIVATE).edit()
        .putBoolean("download_db_migrated", migrated).apply();
  }

  /**
   * When the auto-install accessibility service last reported in (ms since the epoch, 0 if never).
   */
  public static long getLastHeartBeatTime() {
    return AppContext.getContext().getSharedPreferences("ripple_config", Context.MODE_PRIVATE)
        .getLong("autoinstall.heart.beat", 0);
  }

  public static void setLastHeartBeatTime(long time) {
    AppContext.getContext().getSharedPreferences("ripple_config", Context.MODE_PRIVATE).edit()
        .putLong("autoinstall.heart.beat", time).apply();
  }
}
