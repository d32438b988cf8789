package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.userdata.data.RecentAppData;

/**
 * Reads a RecentAppData back from a parcel, in the order its writeToParcel wrote it.
 */
public class RecentAppDataCreator implements Parcelable.Creator<RecentAppData> {

  @Override
  public RecentAppData createFromParcel(Parcel in) {
    return new RecentAppData(in);
  }

  @Override
  public RecentAppData[] newArray(int size) {
    return new RecentAppData[size];
  }
}
