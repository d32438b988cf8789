/*
 * Broadcast receiver that stores the latest battery intent on the watcher and then notifies it, so
 * that listeners read the newly delivered state.
 */
package com.brarofen.userdata.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryDataMonitor$1$1 extends BroadcastReceiver
{
  final BatteryDataWatcher monitor;

  BatteryDataMonitor$1$1(BatteryDataWatcher watcher)
  {
    this.monitor = watcher;
  }

  public void onReceive(Context context, Intent intent) {
    // The intent is stored before the notification so that it is already in place when the watcher
    // is told of the change.
    this.monitor.batteryIntent = intent;
    this.monitor.notifyDataChanged();
  }
}
