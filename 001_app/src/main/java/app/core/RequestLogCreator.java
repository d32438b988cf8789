/*
 * Parcelable creator for RequestLog. createFromParcel and newArray delegate to typed helpers that
 * read one log from a parcel or allocate an empty array.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.roshan.ipc.RequestLog;

public final class RequestLogCreator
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

  public RequestLog readFromParcel(Parcel parcel)
  {
    return new RequestLog(parcel);
  }

  public RequestLog[] createArray(int size)
  {
    return new RequestLog[size];
  }
}
