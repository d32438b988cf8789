/*
 * Broadcast receiver that passes every received intent on to its watcher as a change notification,
 * without looking at the intent or the context.
 */
package com.brarofen.userdata.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AudioDataMonitor$1$1 extends BroadcastReceiver
{
  final AudioDataWatcher monitor;

  AudioDataMonitor$1$1(AudioDataWatcher watcher)
  {
    this.monitor = watcher;
  }

  public void onReceive(Context context, Intent intent) {
    this.monitor.notifyDataChanged();
  }
}
