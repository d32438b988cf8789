/*
 * Holds one location fix and carries it across Android Parcels. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them. Both enums travel as ordinals, with -1
 * for null. On read, a negative ordinal leaves the field at its default.
 */
package com.brarofen.lbs;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.LocationInfoCreator;

/**
 * class for storing location information.
 */
public class LocationInfo implements Parcelable {

  public double latitude;
  public double longitude;
  public float speed;
  /**
   * When Locator compares fixes of one priority, a smaller value wins. With the largest float as
   * the default, any fix that sets an accuracy replaces one that does not.
   */
  public float accuracy = Float.MAX_VALUE;  // 精确度
  public LocationProvider.ProviderType provider = LocationProvider.ProviderType.GPS;
  public LocationProvider.CoordinateType coordinateType = LocationProvider.CoordinateType.WGS84;
  public long timestamp;

  public LocationInfo(){

  }

  public LocationInfo(Parcel in) {
    latitude = in.readDouble();
    longitude = in.readDouble();
    speed = in.readFloat();
    accuracy = in.readFloat();
    int ord = in.readInt();
    // A null provider is written as -1, so it comes back as GPS rather than null. Ordinals follow
    // enum declaration order, so reordering ProviderType or CoordinateType changes how existing
    // parcels decode.
    if (ord >= 0) {
      provider = LocationProvider.ProviderType.values()[ord];
    }
    ord = in.readInt();
    if (ord >= 0) {
      coordinateType = LocationProvider.CoordinateType.values()[ord];
    }
    timestamp = in.readLong();
  }

  @Override
  public String toString() {
    return "[provider: " + provider + "]"
        + "[coordinate:" + coordinateType + "]"
        + "[longitude: " + longitude + "]"
        + "[latitude:" + latitude + "]"
        + "[speed:" + speed + "]"
        + "[accuracy: " + accuracy + "]"
        + "[timestamp: " + timestamp + "]";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeDouble(latitude);
    parcel.writeDouble(longitude);
    parcel.writeFloat(speed);
    parcel.writeFloat(accuracy);
    if (provider != null) {
      parcel.writeInt(provider.ordinal());
    } else {
      parcel.writeInt(-1);
    }
    if (coordinateType != null) {
      parcel.writeInt(coordinateType.ordinal());
    } else {
      parcel.writeInt(-1);
    }
    parcel.writeLong(timestamp);
  }

  public static final Parcelable.Creator<LocationInfo> CREATOR = new LocationInfoCreator();

}
