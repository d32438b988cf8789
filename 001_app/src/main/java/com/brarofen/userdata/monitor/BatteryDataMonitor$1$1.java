package com.brarofen.userdata.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryDataMonitor$1$1 extends BroadcastReceiver
{
  final BatteryDataWatcher monitor;

  BatteryDataMonitor$1$1(BatteryDataWatcher paramWatcher)
  {
    this.monitor = paramWatcher;
  }

  public void onReceive(Context paramContext, Intent paramIntent) {
    // Stored before notifying, so listeners see this broadcast's battery intent.
    this.monitor.batteryIntent = paramIntent;
    this.monitor.notifyDataChanged();
  }
}
