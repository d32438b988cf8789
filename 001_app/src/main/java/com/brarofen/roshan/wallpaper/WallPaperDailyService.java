/*
 * A bound service that starts the NetworkService held by RoshanApplication on creation, stops it
 * on destruction, and hands clients a WallpaperTodayStub built around itself. The static
 * updateWallpaper forwards to the wallpaper manager's updater, so it relies on onCreate having
 * already set that manager.
 */
package com.brarofen.roshan.wallpaper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.brarofen.roshan.application.RoshanApplication;

import app.model.AppConfig;
import app.model.NetworkService;
import app.model.WallpaperManager;
import app.model.WallpaperTodayStub;

/***
 * 锁屏壁纸切换服务.
 * 
 *
 */
public class WallPaperDailyService extends Service {

  private WallpaperManager wallpaperManager;

  private NetworkService app;

  private IWallpaperTodayInterface.Stub binder = new WallpaperTodayStub(this);

  @Override
  public void onCreate() {
    super.onCreate();
    app = RoshanApplication.getInstance();
    app.start();
    wallpaperManager =
        (WallpaperManager) RoshanApplication.getInstance().getService(Context.WALLPAPER_SERVICE);
  }
  
  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }
  
  @Override
  public boolean onUnbind(Intent intent) {
    // When daily wallpaper is disabled, the service stops itself once all clients have unbound;
    // otherwise it keeps running.
    if (!AppConfig.isDailyWallpaperEnabled()) {
      this.stopSelf();
    }
    return super.onUnbind(intent);
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    app.stop();

  }
  public static void updateWallpaper(WallPaperDailyService service) {
    service.wallpaperManager.updater.update();
  }
}
