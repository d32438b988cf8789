/*
 * Parcelable creator that rebuilds UpdateInfo from a Parcel and allocates UpdateInfo arrays,
 * letting update details travel through the binder calls; each framework method forwards to a
 * public helper.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.update.protocol.UpdateInfo;

public final class UpdateInfoCreator implements Parcelable.Creator<UpdateInfo> {

  @Override
  public UpdateInfo createFromParcel(Parcel source) {
    return createInfo(source);
  }

  public UpdateInfo createInfo(Parcel source) {
    return new UpdateInfo(source, null);
  }

  @Override
  public UpdateInfo[] newArray(int size) {
    return newInfoArray(size);
  }

  public UpdateInfo[] newInfoArray(int size) {
    return new UpdateInfo[size];
  }

}
