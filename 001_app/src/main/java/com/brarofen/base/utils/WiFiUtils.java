/*
 * Thin static wrappers over WifiManager and ConnectivityManager that read and toggle the Wi-Fi
 * radio, classify the active network as mobile or Wi-Fi, and fetch the SSID through SystemUtil.
 * Each method uses its Context only to look up a system service and keeps no state between calls.
 */
package com.brarofen.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Class for Wi-Fi Card
 */
public class WiFiUtils {

    public static boolean isWifiEnable(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(
                Context.WIFI_SERVICE);
        // A missing service yields false rather than an exception.
        return wifiMgr != null && wifiMgr.isWifiEnabled();
    }

    public static boolean enableWifi(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(
                Context.WIFI_SERVICE);
        // False when the service is absent, otherwise the platform's result for the toggle
        // request.
        return wifiMgr != null && wifiMgr.setWifiEnabled(true);
    }

    public static boolean disableWifi(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(
                Context.WIFI_SERVICE);
        return wifiMgr != null && wifiMgr.setWifiEnabled(false);
    }

    public static boolean isUsingMobile(Context context) {
        ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo activeNetInfo = connectivityMgr.getActiveNetworkInfo();
            // With no active network, both this and isUsingWiFi return false.
            if (activeNetInfo != null
                    && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        } catch (NullPointerException __ignored__) {
            return true;
        }
        return false;
    }

    public static boolean isUsingWiFi(Context context) {
        ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo activeNetInfo = connectivityMgr.getActiveNetworkInfo();
            // Only TYPE_WIFI counts, so mobile, ethernet or other network types return false.
            if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        } catch (NullPointerException __ignored__) {
            return true;
        }
        return false;
    }

    public static String getWifiSSID(Context context) {
        try {
            // Any failure in the lookup becomes null, so callers must read null as an unknown
            // SSID.
            return SystemUtil.getWifiSSID(context);
        } catch (Exception e) {
            return null;
        }
    }
}
