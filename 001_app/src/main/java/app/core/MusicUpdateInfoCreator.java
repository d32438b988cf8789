/*
 * Parcelable creator for MusicUpdateInfo. createFromParcel builds one through the two-argument
 * constructor with a null second argument, and newArray allocates an empty typed array.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.roshan.ipc.MusicUpdateInfo;

public final class MusicUpdateInfoCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int i) {
    return createArray(i);
  }

  public MusicUpdateInfo[] createArray(int size) {
    return new MusicUpdateInfo[size];
  }

  public MusicUpdateInfo readFromParcel(Parcel parcel) {
    return new MusicUpdateInfo(parcel, null);
  }

}
