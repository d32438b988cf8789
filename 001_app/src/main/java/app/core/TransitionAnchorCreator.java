/*
 * Parcelable creator for TransitionAnchor. Reading delegates to createAnchor, which calls the
 * anchor's Parcel constructor with null as its second argument. Arrays come from createAnchorArray
 * at the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.roshan.ui.widget.scene.TransitionAnchor;

public final class TransitionAnchorCreator implements Parcelable.Creator<TransitionAnchor> {
  @Override
  public TransitionAnchor createFromParcel(Parcel source) {
    return createAnchor(source);
  }

  public TransitionAnchor createAnchor(Parcel source) {
    return new TransitionAnchor(source, null);
  }

  @Override
  public TransitionAnchor[] newArray(int size) {
    return createAnchorArray(size);
  }

  public TransitionAnchor[] createAnchorArray(int size) {
    return new TransitionAnchor[size];
  }
}
