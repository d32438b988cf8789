package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.business.wallpaper.DailyWallpaperConfig;

/**
 * Tells the JSON parser to build a DailyWallpaperConfig from the response.
 */
class ConfigTypeToken extends TypeToken<DailyWallpaperConfig> {
  final WallpaperManager2 owner;

  ConfigTypeToken(WallpaperManager2 owner) {
    super();
    this.owner = owner;
  }
}
