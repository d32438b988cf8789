package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.userdata.data.NetworkData;

/**
 * Reads a NetworkData.AccessPointInfo back from a parcel, in the order its writeToParcel wrote it.
 */
public class AccessPointInfoCreator implements Parcelable.Creator<NetworkData.AccessPointInfo> {

  @Override
  public NetworkData.AccessPointInfo createFromParcel(Parcel in) {
    return new NetworkData.AccessPointInfo(in);
  }

  @Override
  public NetworkData.AccessPointInfo[] newArray(int size) {
    return new NetworkData.AccessPointInfo[size];
  }
}
