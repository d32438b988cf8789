package com.brarofen.userdata.monitor;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.brarofen.userdata.data.NetworkData;

import java.util.ArrayList;
import java.util.List;

/**
 * What NetworkDataWatcher keeps between broadcasts: the broadcast that asked last (null for a
 * collection of its own), the access points of the last Wi-Fi scan, and those the next network
 * data carries.
 */
class NetworkDataTracker {
  static final String TAG = "NetworkDataTracker";

  final WifiManager wifiManager;
  NetworkData.Source source;
  List<NetworkData.AccessPointInfo> wifiData = new ArrayList<NetworkData.AccessPointInfo>();
  List<NetworkData.AccessPointInfo> accessPoints = new ArrayList<NetworkData.AccessPointInfo>();

  NetworkDataTracker(Context context) {
    wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
  }

  boolean isWifiEnabled() {
    return wifiManager != null && wifiManager.isWifiEnabled();
  }

  void updateWifiData(List<NetworkData.AccessPointInfo> wifiData) {
    accessPoints = wifiData;
  }
}
