/*
 * Click handler on the wallpaper header that opens DailyWallpaperActivity from the header
 * adapter's activity. It then logs an open event for the daily_wallpaper list item under the
 * settings module.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.DailyWallpaperActivity;

class OpenDailyWallpaperListener extends ClickListener {

  final WallpaperHeaderViewHolder owner;

  OpenDailyWallpaperListener(WallpaperHeaderViewHolder holder) {
    super();
    owner = holder;
  }

  @Override
  public boolean shouldHandleClick(View v) {
    (owner.adapter.activity)
        .startActivity(new Intent(owner.adapter.activity, DailyWallpaperActivity.class));
    logClickEvent(v, Logger.Module.SETTINGS, ViewLogPackage.Element.LIST_ITEM,
        ViewLogPackage.Action.OPEN, "daily_wallpaper", null);
    // Returning true reports the click to ClickListener as handled.
    return true;
  }
}
