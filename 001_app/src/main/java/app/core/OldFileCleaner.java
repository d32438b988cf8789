/*
 * Trims the today-wallpaper directory on the serial executor, never deleting the file named in
 * `keep`. Which files survive depends on the order `listSortedFiles` gives. For example, with 12
 * files and `keep` at index 11, only index 10 is deleted.
 */
package app.core;

import android.text.TextUtils;

import java.io.File;

class OldFileCleaner implements Runnable {
  final DailyWallpaperManager owner;
  final String keep;

  OldFileCleaner(DailyWallpaperManager owner, String keep) {
    this.owner = owner;
    this.keep = keep;
  }

  @Override
  public void run() {
    File[] files = DailyWallpaperManager.listSortedFiles(new File(WallpaperHelper.todayDir));
    if (files != null) {
      // deletes everything past the first ten sorted files, except the file to keep
      for (int i = 0; i < files.length; i++) {
        if (!TextUtils.equals(files[i].getAbsolutePath(), this.keep) && i >= 10) {
          FileOpener.deleteFile(files[i].getAbsolutePath());
        }
      }
    }
  }
}
