/*
 * Records device identity and hardware details (brand, model, OS and ROM strings, hardware
 * identifiers, storage sizes) and serialises them to a Parcel. toString prints every field, with
 * quotes around the strings, so a null string shows as 'null'. The Parcel constructor and
 * writeToParcel must agree on order: the same eleven strings and one Bluetooth byte, in the same
 * sequence.
 */
package com.brarofen.userdata.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.DeviceDataCreator;

public class DeviceData extends UserData {

  public String brand;
  public String model;
  public boolean blueToothOn;
  public String osVersion;
  /**
   * Boxed Integer and Long fields start as null, and toString then prints null for them.
   */
  public Integer sdkInt;
  public String romVersion;
  public String romName;
  public String launcherName;
  public String cpu;
  public String screen;
  public String mac;
  public String imei;
  public Long memorySize;
  public Long sdcard1Size;
  public Long sdcard2Size;
  public String androidId;

  public DeviceData() {}

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("DeviceData{");
    sb.append("brand='").append(brand).append('\'');
    sb.append(", model='").append(model).append('\'');
    sb.append(", isBlueToothOn=").append(blueToothOn);
    sb.append(", os_version='").append(osVersion).append('\'');
    sb.append(", sdk_int=").append(sdkInt);
    sb.append(", rom_version='").append(romVersion).append('\'');
    sb.append(", rom_name='").append(romName).append('\'');
    sb.append(", launcher_name='").append(launcherName).append('\'');
    sb.append(", cpu='").append(cpu).append('\'');
    sb.append(", screen='").append(screen).append('\'');
    sb.append(", mac='").append(mac).append('\'');
    sb.append(", imei='").append(imei).append('\'');
    sb.append(", memory_size=").append(memorySize);
    sb.append(", sdcard1_size=").append(sdcard1Size);
    sb.append(", sdcard2_size=").append(sdcard2Size);
    sb.append(", android_id='").append(androidId).append('\'');
    sb.append('}');
    return sb.toString();
  }

  public static final Parcelable.Creator<DeviceData> CREATOR = new DeviceDataCreator();

  public DeviceData(Parcel in) {
    brand = in.readString();
    model = in.readString();
    // Bluetooth state is the third item, one byte, between model and osVersion; readString and
    // writeString both accept null, so a null string field round-trips as null.
    blueToothOn = in.readByte() != 0;
    osVersion = in.readString();
    romVersion = in.readString();
    romName = in.readString();
    launcherName = in.readString();
    cpu = in.readString();
    screen = in.readString();
    mac = in.readString();
    imei = in.readString();
    androidId = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Any field added here needs a matching read at the same position in the Parcel constructor.
    dest.writeString(brand);
    dest.writeString(model);
    dest.writeByte((byte) (blueToothOn ? 1 : 0));
    dest.writeString(osVersion);
    dest.writeString(romVersion);
    dest.writeString(romName);
    dest.writeString(launcherName);
    dest.writeString(cpu);
    dest.writeString(screen);
    dest.writeString(mac);
    dest.writeString(imei);
    dest.writeString(androidId);
  }

}
