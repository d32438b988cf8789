/*
 * Binds the settings header by attaching click listeners to the custom wallpaper item and the
 * today wallpaper item; the bound value is not read.
 */
package app.core;

import com.brarofen.roshan.R;

class WallpaperHeaderViewHolder extends ViewBinder
{
  final WallpaperHeaderAdapter adapter;

  WallpaperHeaderViewHolder(WallpaperHeaderAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  protected void onBind(Object value)
  {
    getViewHelper().find(R.id.setting_wallpaper_custom_item).setOnClickListener(new CustomWallpaperClickListener(this));
    getViewHelper().find(R.id.setting_wallpaper_today_item).setOnClickListener(new OpenDailyWallpaperListener(this));
  }
}
