/*
 * Broadcast receiver that, when the wallpaper source preference allows it, posts event 3 on the
 * app event bus for the wallpaper loader's app.
 */
package com.brarofen.roshan.business.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarofen.roshan.base.message.EventMessage;

class WallpaperLoaderReceiver extends BroadcastReceiver
{
  final WallpaperLoader loader;

  WallpaperLoaderReceiver(WallpaperLoader loader)
  {
    this.loader = loader;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String defSource = DateUtil.today();
    String source = this.loader.app.preferences().getString("wallpaper_url", defSource);
    // Posts only when the stored source is exactly "system" and "wallpaper_today" is false or
    // unset; every other case returns early.
    if ((this.loader.app.preferences().getBoolean("wallpaper_today", false)) || (!"system".equals(source)))
      return;
    this.loader.app.eventBus().post(new EventMessage(3, null));
  }
}
