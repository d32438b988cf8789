package com.brarofen.userdata.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.provider.Settings;

import com.brarofen.userdata.UserDataType;
import com.brarofen.userdata.data.ScreenData;

import app.core.UserDataManager;

/**
 * Hears the screen turning on and off (its receiver is ScreenDataMonitor$1$1) and hands the
 * screen state and brightness to the UserDataManager. The power manager gives the state at start.
 */
public class ScreenDataWatcher {
  private final Context context;
  private final UserDataManager manager;
  boolean screenOn;

  public ScreenDataWatcher(Context context, UserDataManager manager) {
    this.context = context;
    this.manager = manager;
    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    screenOn = pm != null && pm.isInteractive();
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_SCREEN_ON);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    context.registerReceiver(new ScreenDataMonitor$1$1(this), filter);
    notifyDataChanged();
  }

  public void notifyDataChanged() {
    ScreenData screenData = new ScreenData();
    screenData.screenOn = screenOn;
    screenData.screenBrightness = Settings.System.getInt(context.getContentResolver(),
        Settings.System.SCREEN_BRIGHTNESS, 0);
    manager.collect(UserDataType.SCREEN, screenData);
  }
}
