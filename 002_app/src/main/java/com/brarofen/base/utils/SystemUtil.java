package com.brarofen.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import app.core.AppContext;

/**
 * System, version and storage queries.
 */
public class SystemUtil {

  /**
   * Where an app asks to be installed, as in the manifest's installLocation.
   */
  public enum InstallOption {
    AUTO,
    INTERNAL_ONLY,
    PREFER_EXTERNAL
  }

  /**
   * True when the running API level is at least level.
   */
  public static boolean isApiLevelAtLeast(int level) {
    return Build.VERSION.SDK_INT >= level;
  }

  /**
   * True when the running API level is above level (strictly).
   */
  public static boolean aboveApiLevel(int level) {
    return Build.VERSION.SDK_INT > level;
  }

  /**
   * True from Gingerbread (API 9) on.
   */
  public static boolean hasGingerbread() {
    return isApiLevelAtLeast(Build.VERSION_CODES.GINGERBREAD);
  }

  /**
   * The versionCode of the context's package, or 0 if it cannot be read.
   */
  public static int getVersionCode(Context context) {
    PackageInfo info = getPackageInfo(context);
    return info == null ? 0 : info.versionCode;
  }

  /**
   * The versionName of the context's package, or "" if it cannot be read.
   */
  public static String getVersionName(Context context) {
    PackageInfo info = getPackageInfo(context);
    return info == null || info.versionName == null ? "" : info.versionName;
  }

  /**
   * The versionName of the app set in AppContext, or "" before it is set.
   */
  public static String getVersionName() {
    Context context = AppContext.getContext();
    return context == null ? "" : getVersionName(context);
  }

  private static PackageInfo getPackageInfo(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  /**
   * True when external storage is mounted read-write.
   */
  public static boolean isSDCardMounted() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

  /**
   * The external storage root, or null when it is not mounted.
   */
  public static File getExternalStorageDir() {
    return isSDCardMounted() ? Environment.getExternalStorageDirectory() : null;
  }

  /**
   * The SSID of the current Wi-Fi connection as the system reports it (quoted), or null when
   * there is no Wi-Fi service or connection.
   */
  public static String getWifiSSID(Context context) {
    WifiManager wifiManager =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    if (wifiManager == null) {
      return null;
    }
    WifiInfo info = wifiManager.getConnectionInfo();
    return info == null ? null : info.getSSID();
  }
}
