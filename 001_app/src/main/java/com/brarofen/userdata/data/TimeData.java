/*
 * Wraps one millisecond timestamp and parcels it as a single long.
 */
package com.brarofen.userdata.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.TimeDataCreator;

public class TimeData extends UserData {

  /**
   * Starts at 0 until a caller sets it; nothing here reads the clock.
   */
  public long currentTimeMillis;

  public TimeData() {}

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("TimeData{");
    sb.append("currentTimeMillis=").append(currentTimeMillis);
    sb.append('}');
    return sb.toString();
  }

  public static final Parcelable.Creator<TimeData> CREATOR = new TimeDataCreator();

  public TimeData(Parcel in) {
    // Reads the one long that writeToParcel wrote.
    currentTimeMillis = in.readLong();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(currentTimeMillis);
  }

}
