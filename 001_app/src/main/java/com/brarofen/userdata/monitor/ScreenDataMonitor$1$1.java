/*
 * Broadcast receiver that tracks whether the screen is on from screen-on and screen-off
 * broadcasts, and notifies the watcher after each delivery.
 */
package com.brarofen.userdata.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenDataMonitor$1$1 extends BroadcastReceiver
{
  final ScreenDataWatcher monitor;

  ScreenDataMonitor$1$1(ScreenDataWatcher monitor)
  {
    this.monitor = monitor;
  }

  public void onReceive(Context context, Intent intent) {
    switch (intent.getAction()) {
    case "android.intent.action.SCREEN_ON":
      this.monitor.screenOn = true;
      break;
    case "android.intent.action.SCREEN_OFF":
      this.monitor.screenOn = false;
      break;
    // Any other action leaves screenOn unchanged but still triggers the notification below.
    default:
      break;
    }

    this.monitor.notifyDataChanged();
  }
}
