/*
 * Parcelable creator for Logger.PageParameter: createFromParcel hands the parcel to the
 * PageParameter constructor through a helper, and newArray allocates a typed array of the
 * requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.ripple_framework.log.Logger;

public final class PageParameterCreator implements Parcelable.Creator<Logger.PageParameter> {

  @Override
  public Logger.PageParameter createFromParcel(Parcel parcel) {
    return createPageParameter(parcel);
  }

  @Override
  public Logger.PageParameter[] newArray(int i) {
    return newPageParameterArray(i);
  }

  public Logger.PageParameter createPageParameter(Parcel parcel) {
    return new Logger.PageParameter(parcel);
  }

  public Logger.PageParameter[] newPageParameterArray(int i) {
    return new Logger.PageParameter[i];
  }

}
