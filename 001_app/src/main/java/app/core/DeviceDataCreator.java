package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.userdata.data.DeviceData;

/**
 * Reads a DeviceData back from a parcel, in the order its writeToParcel wrote it.
 */
public class DeviceDataCreator implements Parcelable.Creator<DeviceData> {

  @Override
  public DeviceData createFromParcel(Parcel in) {
    return new DeviceData(in);
  }

  @Override
  public DeviceData[] newArray(int size) {
    return new DeviceData[size];
  }
}
