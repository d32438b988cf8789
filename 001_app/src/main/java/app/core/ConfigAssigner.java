/*
 * Receives the daily wallpaper config that has been loaded from storage and writes it straight
 * into the manager's `config` field.
 */
package app.core;

import com.brarofen.roshan.business.wallpaper.DailyWallpaperConfig;

class ConfigAssigner implements PrefStore.ResultCallback<DailyWallpaperConfig> {
  final DailyWallpaperManager owner;

  ConfigAssigner(DailyWallpaperManager owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(DailyWallpaperConfig config) {
    owner.config = config;
  }
}
