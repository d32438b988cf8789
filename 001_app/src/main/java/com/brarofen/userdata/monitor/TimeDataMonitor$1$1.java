/*
 * Broadcast receiver that relays each received intent to its time watcher as a data-change
 * notification, ignoring what the intent contains.
 */
package com.brarofen.userdata.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimeDataMonitor$1$1 extends BroadcastReceiver
{
  final TimeDataWatcher monitor;

  TimeDataMonitor$1$1(TimeDataWatcher watcher)
  {
    this.monitor = watcher;
  }

  public void onReceive(Context context, Intent intent) {
    this.monitor.notifyDataChanged();
  }
}
