/*
 * Parcelable creator that rebuilds UpdateParams from a Parcel and sizes UpdateParams arrays,
 * letting check and download parameters pass through RemoteServiceBinder's calls; framework
 * methods forward to public helpers.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.update.aidl.UpdateParams;

public final class UpdateParamsCreator implements Parcelable.Creator<UpdateParams> {

  @Override
  public UpdateParams createFromParcel(Parcel source) {
    return createParams(source);
  }

  public UpdateParams createParams(Parcel source) {
    return new UpdateParams(source, null);
  }

  @Override
  public UpdateParams[] newArray(int size) {
    return newParamsArray(size);
  }

  public UpdateParams[] newParamsArray(int size) {
    return new UpdateParams[size];
  }

}
