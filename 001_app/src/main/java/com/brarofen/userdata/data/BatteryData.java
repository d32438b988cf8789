/*
 * Carries a charging flag and a battery percentage and copies them to and from a Parcel as one
 * byte followed by one int.
 */
package com.brarofen.userdata.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.BatteryDataCreator;

public class BatteryData extends UserData {

  public boolean charging;
  public int batteryPercentage;

  public BatteryData() {}

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("BatteryData{");
    sb.append("isCharging=").append(charging);
    sb.append(", batteryPercentage=").append(batteryPercentage);
    sb.append('}');
    return sb.toString();
  }

  public static final Parcelable.Creator<BatteryData> CREATOR = new BatteryDataCreator();

  public BatteryData(Parcel in) {
    // Reads in writeToParcel's order; a flag byte of 1 becomes true and 0 becomes false.
    charging = in.readByte() != 0;
    batteryPercentage = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Keep this byte-then-int order in step with the Parcel constructor.
    dest.writeByte((byte)(charging ? 1 : 0));
    dest.writeInt(batteryPercentage);
  }
}
