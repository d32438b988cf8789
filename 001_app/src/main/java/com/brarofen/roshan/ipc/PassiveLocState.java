/*
 * Holds an immutable snapshot of a status code, a double value, a timestamp and a duration, sent
 * across processes as a Parcelable. The Parcel constructor reads the four fields in the same order
 * writeToParcel writes them (int, double, long, long), so reordering one side alone corrupts every
 * later field.
 */
package com.brarofen.roshan.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.PassiveLocStateCreator;

public class PassiveLocState implements Parcelable {

  public static final Creator<PassiveLocState> CREATOR = new PassiveLocStateCreator();

  public final int status;
  public final double value;
  public final long timestamp;
  public final long duration;

  public PassiveLocState(int status, double value, long timestamp, long duration) {
    this.status = status;
    this.value = value;
    this.timestamp = timestamp;
    this.duration = duration;
  }

  public PassiveLocState(Parcel in) {
    this.status = in.readInt();
    this.value = in.readDouble();
    this.timestamp = in.readLong();
    this.duration = in.readLong();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(status);
    dest.writeDouble(value);
    dest.writeLong(timestamp);
    dest.writeLong(duration);
  }
}
