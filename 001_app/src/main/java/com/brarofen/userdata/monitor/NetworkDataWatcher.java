package com.brarofen.userdata.monitor;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.brarofen.userdata.UserDataType;
import com.brarofen.userdata.data.NetworkData;

import java.util.ArrayList;
import java.util.List;

import app.core.UserDataManager;

/**
 * Hears the Wi-Fi and connectivity broadcasts (its receiver is NetworkDataMonitor$1$1) and hands
 * the network to the UserDataManager: the connection type (ConnectivityManager's, -1 when not
 * connected), flight mode, operator, the connected Wi-Fi and the scanned access points. Wi-Fi
 * facts need the Wi-Fi service and, for access points, the permission to scan.
 */
public class NetworkDataWatcher {
  private final Context context;
  private final UserDataManager manager;
  final NetworkDataTracker tracker;

  public NetworkDataWatcher(Context context, UserDataManager manager) {
    this.context = context;
    this.manager = manager;
    tracker = new NetworkDataTracker(context);
    IntentFilter filter = new IntentFilter();
    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
    context.registerReceiver(new NetworkDataMonitor$1$1(this), filter);
    refresh();
  }

  /** A collection of its own (no broadcast asked): the last scan again, then the network. */
  public void refresh() {
    tracker.source = null;
    handleScanResults();
    notifyDataChanged();
  }

  void handleScanResults() {
    tracker.wifiData = new ArrayList<NetworkData.AccessPointInfo>();
    try {
      List<ScanResult> results = tracker.wifiManager == null ? null : tracker.wifiManager.getScanResults();
      if (results != null) {
        for (ScanResult result : results) {
          tracker.wifiData.add(new NetworkData.AccessPointInfo(result));
        }
      }
    } catch (SecurityException e) {
      // Without the permission to scan there are no access points.
    }
  }

  void handleWifiDisabled() {
    tracker.updateWifiData(new ArrayList<NetworkData.AccessPointInfo>());
  }

  void notifyDataChanged() {
    NetworkData networkData = new NetworkData();
    networkData.lastUpdateSource = tracker.source;
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
    networkData.networkType = active != null && active.isConnected() ? active.getType() : -1;
    networkData.inFlyMode = Settings.Global.getInt(context.getContentResolver(),
        Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    networkData.isp = tm == null ? null : tm.getNetworkOperatorName();
    networkData.accessPoints = new ArrayList<NetworkData.AccessPointInfo>(tracker.wifiData);
    if (networkData.networkType == ConnectivityManager.TYPE_WIFI && tracker.wifiManager != null) {
      try {
        WifiInfo wifiInfo = tracker.wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
          networkData.connectedAp = new NetworkData.AccessPointInfo(wifiInfo);
          networkData.ssid = networkData.connectedAp.ssid;
        }
      } catch (SecurityException e) {
        // Without the Wi-Fi permissions the connected Wi-Fi stays unknown.
      }
    }
    manager.collect(UserDataType.NETWORK, networkData);
  }
}
