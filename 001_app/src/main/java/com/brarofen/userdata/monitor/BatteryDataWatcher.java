package com.brarofen.userdata.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.brarofen.userdata.UserDataType;
import com.brarofen.userdata.data.BatteryData;

import app.core.UserDataManager;

/**
 * Hears the battery broadcasts (its receiver is BatteryDataMonitor$1$1) and hands the charging
 * flag and level to the UserDataManager. The sticky broadcast gives the state at start.
 */
public class BatteryDataWatcher {
  private final UserDataManager manager;
  Intent batteryIntent;

  public BatteryDataWatcher(Context context, UserDataManager manager) {
    this.manager = manager;
    batteryIntent = context.registerReceiver(new BatteryDataMonitor$1$1(this),
        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    if (batteryIntent != null) {
      notifyDataChanged();
    }
  }

  void notifyDataChanged() {
    BatteryData batteryData = new BatteryData();
    int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
    batteryData.charging = status == BatteryManager.BATTERY_STATUS_CHARGING
        || status == BatteryManager.BATTERY_STATUS_FULL;
    batteryData.batteryPercentage = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
        / batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    manager.collect(UserDataType.BATTERY, batteryData);
  }
}
