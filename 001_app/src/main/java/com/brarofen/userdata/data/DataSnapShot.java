/*
 * Bundles one instance of each of eight data classes into an immutable snapshot that can cross
 * process boundaries as a Parcel. Callers fill a Builder through chained setters, then build()
 * copies the eight references into the final fields; any setter never called leaves that slot
 * null. The Parcel constructor and writeToParcel walk the eight slots in the same fixed order, and
 * each slot is written with writeParcelable so it carries its own class name and may be null.
 */
package com.brarofen.userdata.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.DataSnapShotCreator;

public class DataSnapShot implements Parcelable {

  public final DeviceData deviceData;
  public final LocatorData locatorData;
  public final RecentAppData recentAppData;
  public final BatteryData batteryData;
  public final NetworkData networkData;
  public final AudioData audioData;
  public final ScreenData screenData;
  public final TimeData timeData;

  /**
   * Private, so instances come only from the Builder or from a Parcel.
   */
  private DataSnapShot(DeviceData deviceData, LocatorData locatorData,
      RecentAppData recentAppData, BatteryData batteryData,
      NetworkData netWorkData, AudioData audioData, ScreenData screenData,
      TimeData timeData) {
    this.deviceData = deviceData;
    this.locatorData = locatorData;
    this.recentAppData = recentAppData;
    this.batteryData = batteryData;
    this.networkData = netWorkData;
    this.audioData = audioData;
    this.screenData = screenData;
    this.timeData = timeData;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("DataSnapShot{");
    sb.append("deviceData=").append(deviceData);
    sb.append(", locatorData=").append(locatorData);
    sb.append(", recentAppData=").append(recentAppData);
    sb.append(", batteryData=").append(batteryData);
    sb.append(", netWorkData=").append(networkData);
    sb.append(", audioData=").append(audioData);
    sb.append(", screenData=").append(screenData);
    sb.append(", timeData=").append(timeData);
    sb.append('}');
    return sb.toString();
  }

  /**
   * The Builder keeps its values after build(), so calling build() again yields another snapshot
   * that shares the same data object references.
   */
  public static class Builder {

    private DeviceData deviceData;
    private LocatorData locatorData;
    private RecentAppData recentAppData;
    private BatteryData batteryData;
    private NetworkData networkData;
    private AudioData audioData;
    private ScreenData screenData;
    private TimeData timeData;

    public Builder setDeviceData(DeviceData deviceData) {
      this.deviceData = deviceData;
      return this;
    }

    public Builder setLocatorData(LocatorData locatorData) {
      this.locatorData = locatorData;
      return this;
    }

    public Builder setRecentAppData(RecentAppData recentAppData) {
      this.recentAppData = recentAppData;
      return this;
    }

    public Builder setBatteryData(BatteryData batteryData) {
      this.batteryData = batteryData;
      return this;
    }

    public Builder setNetworkData(NetworkData networkData) {
      this.networkData = networkData;
      return this;
    }

    public Builder setAudioData(AudioData audioData) {
      this.audioData = audioData;
      return this;
    }

    public Builder setScreenData(ScreenData screenData) {
      this.screenData = screenData;
      return this;
    }

    public Builder setTimeData(TimeData timeData) {
      this.timeData = timeData;
      return this;
    }

    /**
     * Unset slots go through as null, so a snapshot built with only setBatteryData and setTimeData
     * has six null fields.
     */
    public DataSnapShot build() {
      return new DataSnapShot(deviceData, locatorData, recentAppData,
          batteryData, networkData, audioData, screenData, timeData);
    }

  }

  public static final Parcelable.Creator<DataSnapShot> CREATOR = new DataSnapShotCreator();

  public DataSnapShot(Parcel in) {
    // Each readParcelable uses that class's loader to locate the stored class and its CREATOR; a
    // slot written as null comes back as null. The eight reads mirror writeToParcel's order.
    deviceData = in.readParcelable(DeviceData.class.getClassLoader());
    locatorData = in.readParcelable(LocatorData.class.getClassLoader());
    recentAppData = in.readParcelable(RecentAppData.class.getClassLoader());
    batteryData = in.readParcelable(BatteryData.class.getClassLoader());
    networkData = in.readParcelable(NetworkData.class.getClassLoader());
    audioData = in.readParcelable(AudioData.class.getClassLoader());
    screenData = in.readParcelable(ScreenData.class.getClassLoader());
    timeData = in.readParcelable(TimeData.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeParcelable writes the object's class name before its data, which lets the reader
    // rebuild it, and accepts null; flags pass unchanged to each nested writeToParcel.
    dest.writeParcelable(deviceData, flags);
    dest.writeParcelable(locatorData, flags);
    dest.writeParcelable(recentAppData, flags);
    dest.writeParcelable(batteryData, flags);
    dest.writeParcelable(networkData, flags);
    dest.writeParcelable(audioData, flags);
    dest.writeParcelable(screenData, flags);
    dest.writeParcelable(timeData, flags);
  }


}
