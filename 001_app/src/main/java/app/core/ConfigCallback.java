/*
 * Passes a freshly reloaded config to the manager's `dispatch` callback as a pair tagged with 7.
 */
package app.core;

import com.brarofen.roshan.business.wallpaper.DailyWallpaperConfig;

class ConfigCallback implements PrefStore.ResultCallback<DailyWallpaperConfig> {
  final ConfigListener parent;

  ConfigCallback(ConfigListener parent) {
    this.parent = parent;
  }

  @Override
  public void onResult(DailyWallpaperConfig obj) {
    parent.owner.dispatch(new IntObjectPair(7, obj));
  }
}
