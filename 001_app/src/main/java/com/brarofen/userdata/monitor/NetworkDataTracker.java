package com.brarofen.userdata.monitor;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.brarofen.userdata.data.NetworkData;

import java.util.ArrayList;
import java.util.List;

/**
 * What NetworkDataWatcher keeps between broadcasts: the broadcast that asked last (null for a
 * collection of its own) and the access points that the next network data carries (the last
 * Wi-Fi scan's; none once Wi-Fi is off).
 */
class NetworkDataTracker {
  static final String TAG = "NetworkDataTracker";

  final WifiManager wifiManager;
  NetworkData.Source source;
  List<NetworkData.AccessPointInfo> wifiData = new ArrayList<NetworkData.AccessPointInfo>();

  NetworkDataTracker(Context context) {
    wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
  }

  boolean isWifiEnabled() {
    return wifiManager != null && wifiManager.isWifiEnabled();
  }

  void updateWifiData(List<NetworkData.AccessPointInfo> wifiData) {
    this.wifiData = wifiData;
  }
}
