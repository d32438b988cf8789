/*
 * Parcelable creator for LocalSceneInfo: createFromParcel delegates to a helper that passes the
 * parcel to the LocalSceneInfo constructor, and newArray delegates to one that allocates a typed
 * array of the given size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.ripple_framework.model.LocalSceneInfo;

public final class LocalSceneInfoCreator implements Parcelable.Creator<LocalSceneInfo> {

  @Override
  public LocalSceneInfo createFromParcel(Parcel parcel) {
    return createLocalSceneInfo(parcel);
  }

  @Override
  public LocalSceneInfo[] newArray(int i) {
    return newLocalSceneInfoArray(i);
  }

  public LocalSceneInfo createLocalSceneInfo(Parcel parcel) {
    return new LocalSceneInfo(parcel);
  }

  public LocalSceneInfo[] newLocalSceneInfoArray(int i) {
    return new LocalSceneInfo[i];
  }

}
