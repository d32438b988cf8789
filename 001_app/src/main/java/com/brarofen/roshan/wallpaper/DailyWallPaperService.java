/*
 * Bound service that serves IDailyWallPaperInterface through a DailyWallPaperBinder built with
 * this service. In onCreate it takes the DailyWallPaperManager from the application runtime and
 * exposes it through the static getManager accessor. When clients unbind, it stops itself if the
 * daily wallpaper setting is off.
 */
package com.brarofen.roshan.wallpaper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brarofen.roshan.application.RoshanApplication;

import internal.DailyWallPaperBinder;
import internal.DailyWallPaperManager;
import app.core.DebugLog;

public class DailyWallPaperService extends Service {

  private IDailyWallPaperInterface.Stub binder = new DailyWallPaperBinder(this);
  private DailyWallPaperManager manager;

  /**
   * Returns null if called before onCreate has run.
   */
  public static DailyWallPaperManager getManager(DailyWallPaperService service) {
    return service.manager;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    manager = RoshanApplication.getRuntime().getManager(DailyWallPaperManager.class);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    if (!RoshanApplication.getRuntime().getSettings().isDailyWallpaperEnabled()) {
      stopSelf();
    }
    // The default Service implementation returns false, so onRebind is not requested for later
    // binds.
    return super.onUnbind(intent);
  }

  @Override
  public void onDestroy() {
    DebugLog.log("DailyWallPaperService", "destroy DailyWallPaperService");
    super.onDestroy();
  }
}
