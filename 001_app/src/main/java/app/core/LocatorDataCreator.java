package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.userdata.data.LocatorData;

/**
 * Reads a LocatorData back from a parcel, in the order its writeToParcel wrote it.
 */
public class LocatorDataCreator implements Parcelable.Creator<LocatorData> {

  @Override
  public LocatorData createFromParcel(Parcel in) {
    return new LocatorData(in);
  }

  @Override
  public LocatorData[] newArray(int size) {
    return new LocatorData[size];
  }
}
