/*
 * Carries screen on/off state and a brightness value and moves them through a Parcel as one byte
 * followed by one int.
 */
package com.brarofen.userdata.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.ScreenDataCreator;

public class ScreenData extends UserData {

  public boolean screenOn;
  public int screenBrightness;

  public ScreenData() {}

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("ScreenData{");
    sb.append("isScreenOn=").append(screenOn);
    sb.append(", screenBrightness=").append(screenBrightness);
    sb.append('}');
    return sb.toString();
  }

  public static final Parcelable.Creator<ScreenData> CREATOR = new ScreenDataCreator();


  public ScreenData(Parcel in) {
    // Order must match writeToParcel: the flag byte first, where nonzero means on, then
    // brightness.
    screenOn = in.readByte() != 0;
    screenBrightness = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Mirrors the Parcel constructor: the flag as 1 or 0, then brightness.
    dest.writeByte((byte)(screenOn ? 1 : 0));
    dest.writeInt(screenBrightness);
  }
}
