package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.userdata.data.DataSnapShot;

/**
 * Reads a DataSnapShot back from a parcel, in the order its writeToParcel wrote it.
 */
public class DataSnapShotCreator implements Parcelable.Creator<DataSnapShot> {

  @Override
  public DataSnapShot createFromParcel(Parcel in) {
    return new DataSnapShot(in);
  }

  @Override
  public DataSnapShot[] newArray(int size) {
    return new DataSnapShot[size];
  }
}
