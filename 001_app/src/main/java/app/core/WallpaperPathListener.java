/*
 * Refreshes the daily wallpaper view whenever the local config store reports a change to
 * "wallpaper_today_path"; changes to other keys are ignored.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.roshan.snaplock.activity.settings.DailyWallpaperActivity;

public class WallpaperPathListener implements LocalConfigStore.KeyChangeListener {

  final DailyWallpaperActivity activity;

  public WallpaperPathListener(DailyWallpaperActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onKeyChanged(String string) {
    if (TextUtils.equals(string, "wallpaper_today_path")) {
      DailyWallpaperActivity.refreshWallpaperView(activity);
    }
  }
}
