/*
 * Parcelable creator for PassiveLocState. The raw createFromParcel and newArray methods delegate
 * to typed helpers that build one instance from a parcel or an empty array of the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.roshan.ipc.PassiveLocState;

public final class PassiveLocStateCreator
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

  public PassiveLocState readFromParcel(Parcel parcel)
  {
    return new PassiveLocState(parcel);
  }

  public PassiveLocState[] createArray(int size)
  {
    return new PassiveLocState[size];
  }
}
