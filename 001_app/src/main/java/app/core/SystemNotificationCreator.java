/*
 * Parcelable creator for SystemNotification. createFromParcel builds one through the two-argument
 * constructor with a null second argument, and newArray allocates an empty typed array.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.roshan.ipc.SystemNotification;

public final class SystemNotificationCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int i) {
    return createArray(i);
  }

  public SystemNotification[] createArray(int size) {
    return new SystemNotification[size];
  }

  public SystemNotification readFromParcel(Parcel parcel) {
    return new SystemNotification(parcel, null);
  }

}
