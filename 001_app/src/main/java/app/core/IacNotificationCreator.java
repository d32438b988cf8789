/*
 * Rebuilds IACNotification objects from a Parcel for Android's parceling machinery.
 * createFromParcel and newArray each forward to a typed helper, which builds the notification or a
 * sized empty array.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.snaplock.iac.IACNotification;

public final class IacNotificationCreator implements Parcelable.Creator {

  public IACNotification createFromParcel(Parcel source) {
    return createNotification(source);
  }

  public IACNotification createNotification(Parcel source) {
    return new IACNotification(source, null);
  }

  public IACNotification[] newArray(int size) {
    return newNotificationArray(size);
  }

  public IACNotification[] newNotificationArray(int size) {
    return new IACNotification[size];
  }
}
