/*
 * Reacts only to changes of the "wallpaper_today" key: when the feature is on but no file path is
 * saved yet, it calls `refresh(true)`.
 */
package app.core;

import android.text.TextUtils;

class WallpaperPrefChangeListener implements LocalConfigStore.KeyChangeListener {
  final DailyWallpaperManager owner;

  WallpaperPrefChangeListener(DailyWallpaperManager owner) {
    this.owner = owner;
  }

  @Override
  public void onKeyChanged(String key) {
    if (TextUtils.equals(key, "wallpaper_today")
        && owner.host.getLocalConfigStore().getBoolean("wallpaper_today", false)
        && TextUtils.isEmpty(owner.host.getLocalConfigStore().getString("wallpaper_today_path", null))) {
      owner.refresh(true);
    }
  }
}
