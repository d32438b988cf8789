package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.userdata.data.ScreenData;

/**
 * Reads a ScreenData back from a parcel, in the order its writeToParcel wrote it.
 */
public class ScreenDataCreator implements Parcelable.Creator<ScreenData> {

  @Override
  public ScreenData createFromParcel(Parcel in) {
    return new ScreenData(in);
  }

  @Override
  public ScreenData[] newArray(int size) {
    return new ScreenData[size];
  }
}
