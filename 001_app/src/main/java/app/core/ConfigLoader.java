/*
 * Ties the generic `PrefStore` to the daily wallpaper config. It names the storage key
 * "dailywallpaper" and the value class that stored data is read back as, and it runs its work on
 * the host's task executor.
 */
package app.core;

import com.brarofen.roshan.business.wallpaper.DailyWallpaperConfig;

class ConfigLoader extends PrefStore<DailyWallpaperConfig> {
  final DailyWallpaperManager owner;

  ConfigLoader(DailyWallpaperManager owner, TaskExecutor executor) {
    super(executor);
    this.owner = owner;
  }

  @Override
  protected Class<DailyWallpaperConfig> getValueType() {
    return DailyWallpaperConfig.class;
  }

  @Override
  public String getKey() {
    return "dailywallpaper";
  }
}
