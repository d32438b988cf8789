/*
 * Reloads the wallpaper list on the settings screen when online config delivers either the
 * wallpapers entry or the easter-egg wallpapers entry; other config names are ignored.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperSettingActivity;

public class WallpaperConfigListener
  implements OnlineConfig.InputListener
{
  final WallpaperSettingActivity activity;

  public WallpaperConfigListener(WallpaperSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onInput(String configName)
  {
    // TextUtils.equals treats two nulls as equal, so a null configName matches only if an entry's
    // config name is also null.
    if ((TextUtils.equals(configName, Entry.Wallpaper.WALLPAPERS.getConfigName())) || (TextUtils.equals(configName, Entry.Wallpaper.WALLPAPERS_EASTER_EGGS.getConfigName())))
      WallpaperSettingActivity.fetchWallpapersFor(this.activity, false);
  }
}
