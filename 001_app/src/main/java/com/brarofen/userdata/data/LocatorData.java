/*
 * Wraps one LocationInfo, parcels it as a single nested Parcelable, and offers a clone that copies
 * the location instead of sharing it.
 */
package com.brarofen.userdata.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.lbs.LocationInfo;

import app.core.LocatorDataCreator;

public class LocatorData extends UserData {

  public LocationInfo locationInfo;

  public LocatorData() {}

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("LocatorData{");
    sb.append("locationInfo=").append(locationInfo);
    sb.append('}');
    return sb.toString();
  }

  /**
   * Builds a new LocationInfo for the clone and copies seven fields into it, so later changes to
   * one object's location fields don't show in the other's; a null location stays null.
   */
  @Override
  public Object clone() {
    LocatorData clone = (LocatorData) super.clone();
    if (locationInfo == null) {
      clone.locationInfo = null;
    } else {
      clone.locationInfo = new LocationInfo();
      clone.locationInfo.speed = locationInfo.speed;
      clone.locationInfo.accuracy = locationInfo.accuracy;
      clone.locationInfo.coordinateType = locationInfo.coordinateType;
      clone.locationInfo.latitude = locationInfo.latitude;
      clone.locationInfo.longitude = locationInfo.longitude;
      clone.locationInfo.provider = locationInfo.provider;
      clone.locationInfo.timestamp = locationInfo.timestamp;
    }
    return clone;
  }

  public static final Parcelable.Creator<LocatorData> CREATOR = new LocatorDataCreator();

  public LocatorData(Parcel in) {
    // A null locationInfo was written as a null parcelable and reads back as null.
    locationInfo = in.readParcelable(LocationInfo.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(locationInfo, flags);
  }
}
