/*
 * Holds network state (SSID, network type, fly-mode flag, isp, nearby Wi-Fi access points, the
 * connected one) plus the broadcast that last changed it, and moves all of it through a Parcel.
 * AccessPointInfo builds a Parcelable record from either a Wi-Fi scan result or the current
 * connection info. Source maps four system broadcast actions to enum constants, and the outer
 * class stores its chosen source in the parcel as an ordinal.
 */
package com.brarofen.userdata.data;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import app.core.NetworkDataCreator;
import app.core.AccessPointInfoCreator;

public class NetworkData extends UserData {

  public String ssid;
  public int networkType;
  public boolean inFlyMode;
  public String isp;
  /**
   * Encoded in the parcel as its ordinal, or -1 when null.
   */
  public Source lastUpdateSource;
  public List<NetworkData.AccessPointInfo> accessPoints;
  public NetworkData.AccessPointInfo connectedAp;

  public NetworkData() {}

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("NetworkData{");
    sb.append("ssid='").append(ssid).append('\'');
    sb.append(", netWorkType=").append(networkType);
    sb.append(", isInFlyMode=").append(inFlyMode);
    sb.append(", isp='").append(isp).append('\'');
    sb.append(", lastUpdateSource=").append(lastUpdateSource);
    sb.append(", accessPoints=").append(accessPoints);
    sb.append(", connectedAP=").append(connectedAp);
    sb.append('}');
    return sb.toString();
  }

  public static final Parcelable.Creator<NetworkData> CREATOR = new NetworkDataCreator();

  public NetworkData(Parcel in) {
    ssid = in.readString();
    networkType = in.readInt();
    inFlyMode = in.readByte() != 0;
    isp = in.readString();
    // A negative value marks a null source; otherwise it indexes values(), so reordering the
    // constants in Source would decode parcels to the wrong source, e.g. 1 reads as RSSI_CHANGED
    // today.
    int status = in.readInt();
    if (status >= 0) {
      lastUpdateSource = NetworkData.Source.values()[status];
    }
    // readArrayList decodes the list that writeList produced, using AccessPointInfo's loader to
    // rebuild each element.
    accessPoints = in.readArrayList(NetworkData.AccessPointInfo.class.getClassLoader());
    connectedAp = in.readParcelable(NetworkData.AccessPointInfo.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(ssid);
    dest.writeInt(networkType);
    dest.writeByte((byte)(inFlyMode ? 1 : 0));
    dest.writeString(isp);
    if (lastUpdateSource != null) {
      dest.writeInt(lastUpdateSource.ordinal());
    } else {
      dest.writeInt(-1);
    }
    // writeList records each element's type before its contents; a null list is written as a null
    // marker.
    dest.writeList(accessPoints);
    dest.writeParcelable(connectedAp, flags);
  }

  public static class AccessPointInfo implements Parcelable {

    public String ssid;
    public String bssid;
    public int level;
    public int frequency;
    public long timestamp;

    @Override
    public String toString() {
      final StringBuilder sb = new StringBuilder("AccessPointInfo{");
      sb.append("SSID='").append(ssid).append('\'');
      sb.append(", BSSID='").append(bssid).append('\'');
      sb.append(", level=").append(level);
      sb.append(", frequency=").append(frequency);
      sb.append(", timestamp=").append(timestamp);
      sb.append('}');
      return sb.toString();
    }

    public AccessPointInfo() {
      super();
    }

    public static final Parcelable.Creator<AccessPointInfo> CREATOR = new AccessPointInfoCreator();

    public AccessPointInfo(Parcel in) {
      ssid = in.readString();
      bssid = in.readString();
      level = in.readInt();
      frequency = in.readInt();
      timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(ssid);
      dest.writeString(bssid);
      dest.writeInt(level);
      dest.writeInt(frequency);
      dest.writeLong(timestamp);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public AccessPointInfo(ScanResult scanResult) {
      // Delegates to the two-argument constructor with the scan's own timestamp, a field the
      // annotation ties to API level JELLY_BEAN_MR1.
      this(scanResult, scanResult.timestamp);
    }

    /**
     * Lets callers supply the timestamp, so this path never reads ScanResult.timestamp.
     */
    public AccessPointInfo(ScanResult scanResult, long timestamp) {
      this.ssid = scanResult.SSID;
      this.bssid = scanResult.BSSID;
      this.level = scanResult.level;
      this.frequency = scanResult.frequency;
      this.timestamp = timestamp;
    }

    public AccessPointInfo(WifiInfo wifiInfo) {
      String connectedSsid = wifiInfo.getSSID();
      // When the name has a double quote at both ends they are removed, so "Home" in quotes
      // becomes Home; a null name or one without both quotes is stored as is.
      if (connectedSsid != null && connectedSsid.startsWith("\"")
          && connectedSsid.endsWith("\"")) {
        this.ssid = connectedSsid.substring(1, connectedSsid.length() - 1);
      } else {
        this.ssid = connectedSsid;
      }
      this.bssid = wifiInfo.getBSSID();
      this.level = wifiInfo.getRssi();
      // Frequency and timestamp are not taken from the connection info and stay 0.
      this.frequency = 0;
      this.timestamp = 0;
    }
  }

  public static enum Source {

    WIFI_STATE_CHANGED(WifiManager.WIFI_STATE_CHANGED_ACTION),
    RSSI_CHANGED(WifiManager.RSSI_CHANGED_ACTION),
    CONNECTIVITY_CHANGED(ConnectivityManager.CONNECTIVITY_ACTION),
    WIFI_LIST_CHANGED(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION),;

    private Source(String action) {
      this.action = action;
    }

    private String action;

    /**
     * Linear match against the four action strings with TextUtils.equals, which treats two nulls
     * as equal; an action not listed throws IllegalArgumentException, so callers may pass only
     * these four broadcasts.
     */
    public static Source fromAction(String action) {
      for (Source source : values()) {
        if (TextUtils.equals(source.action, action)) {
          return source;
        }
      }
      throw new IllegalArgumentException("action " + action + " not found");
    }

    /**
     * Prints only the action string, not the constant name.
     */
    public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("lastUpdateSource{")
          .append("action='").append(action).append('\'').append('}');
      return builder.toString();
    }
  }

}
