package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.userdata.data.NetworkData;

/**
 * Reads a NetworkData back from a parcel, in the order its writeToParcel wrote it.
 */
public class NetworkDataCreator implements Parcelable.Creator<NetworkData> {

  @Override
  public NetworkData createFromParcel(Parcel in) {
    return new NetworkData(in);
  }

  @Override
  public NetworkData[] newArray(int size) {
    return new NetworkData[size];
  }
}
