/*
 * Runs on the manager's serial executor and turns a picked wallpaper into a file under the today
 * directory. It drops any target path whose canonical form lies outside that directory. If the
 * file already exists it is reused at once, by saving the path and the change time. Otherwise a
 * download start is posted to the main handler.
 */
package app.core;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.wallpaper.DailyWallpaper;

import java.io.File;
import java.io.IOException;

class WallpaperSaveTask implements Runnable {
  final DailyWallpaperManager owner;
  final DailyWallpaper wallpaper;

  WallpaperSaveTask(DailyWallpaperManager owner, DailyWallpaper wallpaper) {
    this.owner = owner;
    this.wallpaper = wallpaper;
  }

  @Override
  public void run() {
    File targetFile = new File(WallpaperHelper.getDailyPath(wallpaper.id));
    if (!isInsideWallpaperDir(targetFile)) {
      return;
    }
    if (targetFile.exists()) {
      owner.host.getLocalConfigStore().setString("wallpaper_today_path", targetFile.getAbsolutePath());
      RoshanApplication.getEnvironment().putLong("wallpaper_today_change_last_time", System.currentTimeMillis());
    } else {
      owner.handler.post(new DownloadStartTask(this, targetFile));
    }
  }

  /**
   * A separator is added to the base before the prefix test so that a sibling directory such as
   * "today2" cannot match "today". If either canonical path cannot be resolved, the answer is
   * false.
   */
  private static boolean isInsideWallpaperDir(File file) {
    try {
      String base = new File(WallpaperHelper.todayDir).getCanonicalPath();
      if (!base.endsWith(File.separator)) {
        base = base + File.separator;
      }
      return file.getCanonicalPath().startsWith(base);
    } catch (IOException e) {
      return false;
    }
  }
}
