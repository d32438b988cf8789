/*
 * Records which network broadcast arrived on the watcher's tracker, then either refreshes Wi-Fi
 * data after new scan results or handles Wi-Fi being turned off, and finally notifies the watcher.
 */
package com.brarofen.userdata.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarofen.base.log.Log;
import com.brarofen.userdata.data.NetworkData;

import app.core.AppContext;

class NetworkDataMonitor$1$1 extends BroadcastReceiver
{
  final NetworkDataWatcher monitor;

  NetworkDataMonitor$1$1(NetworkDataWatcher watcher)
  {
    this.monitor = watcher;
  }

  public void onReceive(Context context, Intent intent) {
    // The branches below test this stored source.
    this.monitor.tracker.source = NetworkData.Source.fromAction(intent.getAction());
    if (this.monitor.tracker.source == NetworkData.Source.WIFI_LIST_CHANGED) {
      if (AppContext.isDebug()) {
        Log.d(NetworkDataTracker.TAG, "onScanResultAvailable");
      }
      this.monitor.handleScanResults();
      this.monitor.tracker.updateWifiData(this.monitor.tracker.wifiData);
    } else if ((this.monitor.tracker.source == NetworkData.Source.WIFI_STATE_CHANGED) && (!this.monitor.tracker.isWifiEnabled())) {
      this.monitor.handleWifiDisabled();
    }
    // This runs for every action, including those with no special handling.
    this.monitor.notifyDataChanged();
  }
}
