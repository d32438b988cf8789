/*
 * Rebuilds CheckUpdateProtocol objects from a Parcel and allocates typed arrays for them, so the
 * protocol can cross process boundaries as a Parcelable; each framework callback simply forwards
 * to a public helper.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.update.protocol.CheckUpdateProtocol;

public final class CheckUpdateProtocolCreator implements Parcelable.Creator<CheckUpdateProtocol> {

  @Override
  public CheckUpdateProtocol createFromParcel(Parcel source) {
    return createProtocol(source);
  }

  public CheckUpdateProtocol createProtocol(Parcel source) {
    return new CheckUpdateProtocol(source, null);
  }

  @Override
  public CheckUpdateProtocol[] newArray(int size) {
    return newProtocolArray(size);
  }

  public CheckUpdateProtocol[] newProtocolArray(int size) {
    return new CheckUpdateProtocol[size];
  }

}
