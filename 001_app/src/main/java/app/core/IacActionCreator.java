/*
 * Rebuilds IACNotification.Action objects from a Parcel for Android's parceling machinery.
 * createFromParcel and newArray each forward to a typed helper, which builds the action or a sized
 * empty array.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.snaplock.iac.IACNotification;

public final class IacActionCreator implements Parcelable.Creator {

  public IACNotification.Action createFromParcel(Parcel source) {
    return createAction(source);
  }

  public IACNotification.Action createAction(Parcel source) {
    return new IACNotification.Action(source, null);
  }

  public IACNotification.Action[] newArray(int size) {
    return newActionArray(size);
  }

  public IACNotification.Action[] newActionArray(int size) {
    return new IACNotification.Action[size];
  }
}
