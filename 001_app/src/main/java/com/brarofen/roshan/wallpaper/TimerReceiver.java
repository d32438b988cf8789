/*
 * Handles the wallpaper auto-change broadcast and ignores null intents and other actions. A
 * refresh through the application's WallpaperManager runs only inside a morning window and only
 * when WallpaperConditions allows it.
 */
package com.brarofen.roshan.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarofen.roshan.application.RoshanApplication;

import java.util.Calendar;

import app.core.DebugLog;
import app.model.WallpaperConditions;
import app.model.WallpaperManager;

public class TimerReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null) {
      return ;
    }
    String action = intent.getAction();
    DebugLog.log("TimeReceiver" , "TimeReceiver action" + action);
    if ("com.brarofen.roshan.wallpaper_auto_change".equals(action)) {
      // 进行时间判断
      Calendar calendar = Calendar.getInstance();
      boolean onSchedule = false;
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      // Both bounds are inclusive on the hour, so the window is 08:00 to 10:59 local time: 10:45
      // passes and 11:00 does not.
      if ( hour >= 8 && hour <= 10 ) {
        onSchedule = true;
      }
      if (onSchedule && WallpaperConditions.isSatisfied(context)) {
        WallpaperManager appService =
            (WallpaperManager) RoshanApplication.getInstance().getService(Context.WALLPAPER_SERVICE);
        appService.refresh();
      }
    }
  }

}
