package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.userdata.data.TimeData;

/**
 * Reads a TimeData back from a parcel, in the order its writeToParcel wrote it.
 */
public class TimeDataCreator implements Parcelable.Creator<TimeData> {

  @Override
  public TimeData createFromParcel(Parcel in) {
    return new TimeData(in);
  }

  @Override
  public TimeData[] newArray(int size) {
    return new TimeData[size];
  }
}
