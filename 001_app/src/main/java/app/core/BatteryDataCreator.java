package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.userdata.data.BatteryData;

/**
 * Reads a BatteryData back from a parcel, in the order its writeToParcel wrote it.
 */
public class BatteryDataCreator implements Parcelable.Creator<BatteryData> {

  @Override
  public BatteryData createFromParcel(Parcel in) {
    return new BatteryData(in);
  }

  @Override
  public BatteryData[] newArray(int size) {
    return new BatteryData[size];
  }
}
