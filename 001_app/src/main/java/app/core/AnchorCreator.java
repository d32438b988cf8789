package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.ripple_framework.view.Anchor;

/**
 * Parcelable creator for Anchor.
 */
public final class AnchorCreator implements Parcelable.Creator<Anchor> {

  @Override
  public Anchor createFromParcel(Parcel source) {
    return new Anchor(source, this);
  }

  @Override
  public Anchor[] newArray(int size) {
    return new Anchor[size];
  }
}
