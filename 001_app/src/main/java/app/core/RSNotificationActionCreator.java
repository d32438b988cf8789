/*
 * Parcelable creator for RSNotificationModel.Action. The raw createFromParcel and newArray methods
 * delegate to typed helpers that read one action from a parcel or allocate an empty array of the
 * requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.roshan.ipc.RSNotificationModel;

public final class RSNotificationActionCreator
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

  public RSNotificationModel.Action readFromParcel(Parcel parcel)
  {
    return new RSNotificationModel.Action(parcel);
  }

  public RSNotificationModel.Action[] createArray(int size)
  {
    return new RSNotificationModel.Action[size];
  }
}
