/*
 * Gives the API request the full generic type `DailyWallpaperConfig`, which Gson reads from this
 * subclass, so that it can parse the response.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.business.wallpaper.DailyWallpaperConfig;

class ConfigTypeToken extends TypeToken<DailyWallpaperConfig> {
  final DailyWallpaperManager owner;

  ConfigTypeToken(DailyWallpaperManager owner) {
    super();
    this.owner = owner;
  }
}
