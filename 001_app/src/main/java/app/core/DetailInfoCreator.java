/*
 * Parcelable creator that rebuilds DetailInfo by passing the parcel and a null second argument to
 * its constructor, and allocates typed arrays of the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.ripple_framework.model.DetailInfo;

public final class DetailInfoCreator implements Parcelable.Creator<DetailInfo> {

  @Override
  public DetailInfo createFromParcel(Parcel parcel) {
    return createDetailInfo(parcel);
  }

  @Override
  public DetailInfo[] newArray(int i) {
    return newDetailInfoArray(i);
  }

  public DetailInfo createDetailInfo(Parcel parcel) {
    return new DetailInfo(parcel, null);
  }

  public DetailInfo[] newDetailInfoArray(int i) {
    return new DetailInfo[i];
  }

}
