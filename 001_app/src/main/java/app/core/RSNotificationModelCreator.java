/*
 * Parcelable creator for RSNotificationModel. The raw createFromParcel and newArray methods
 * delegate to typed helpers that build one model from a parcel or an empty array of the requested
 * size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.roshan.ipc.RSNotificationModel;

public final class RSNotificationModelCreator
    implements Parcelable.Creator
{

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return createArray(size);
  }

  public RSNotificationModel readFromParcel(Parcel parcel)
  {
    return new RSNotificationModel(parcel);
  }

  public RSNotificationModel[] createArray(int size)
  {
    return new RSNotificationModel[size];
  }
}
