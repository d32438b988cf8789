package com.brarofen.userdata.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brarofen.userdata.UserDataType;
import com.brarofen.userdata.data.TimeData;

import app.core.UserDataManager;

/**
 * Hears every minute tick and every clock or time zone change (its receiver is
 * TimeDataMonitor$1$1) and hands the current time to the UserDataManager.
 */
public class TimeDataWatcher {
  private final UserDataManager manager;

  public TimeDataWatcher(Context context, UserDataManager manager) {
    this.manager = manager;
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_TIME_TICK);
    filter.addAction(Intent.ACTION_TIME_CHANGED);
    filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
    context.registerReceiver(new TimeDataMonitor$1$1(this), filter);
    notifyDataChanged();
  }

  public void notifyDataChanged() {
    TimeData timeData = new TimeData();
    timeData.currentTimeMillis = System.currentTimeMillis();
    manager.collect(UserDataType.TIME, timeData);
  }
}
