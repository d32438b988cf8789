/*
 * Handles the photo list response. It always records the fetch time, so even an empty reply counts
 * as fresh for six hours. Only a non-empty list replaces the held config and is persisted. When
 * asked, it then shows an item, falling back to the old list if the new one was empty.
 */
package app.core;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.wallpaper.DailyWallpaperConfig;

class WallpaperConfigResponseListener implements RequestBuilder.ResponseListener<DailyWallpaperConfig> {
  final DailyWallpaperManager owner;
  final boolean showAfterResponse;

  WallpaperConfigResponseListener(DailyWallpaperManager owner, boolean showAfterResponse) {
    this.owner = owner;
    this.showAfterResponse = showAfterResponse;
  }

  @Override
  public void onResponse(DailyWallpaperConfig config) {
    RoshanApplication.getEnvironment().putLong("wallpaper_today_last_time", System.currentTimeMillis());
    if (!(config == null || config.output == null || config.output.isEmpty())) {
      owner.config = config;
      owner.configLoader.saveAsync(config);
    }
    if (showAfterResponse) {
      owner.showTodayWallpaper();
    }
  }
}
