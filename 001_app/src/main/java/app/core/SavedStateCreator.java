/*
 * Parcelable.Creator that rebuilds PatternLockView.SavedState from a Parcel and allocates typed
 * SavedState arrays. The untyped createFromParcel and newArray pass their work to the typed
 * helpers.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.roshan.ui.widget.keyguard.PatternLockView;

public final class SavedStateCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel in) {
        return parseSavedState(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newSavedStateArray(size);
    }
    
    public PatternLockView.SavedState parseSavedState(Parcel in) {
        return new PatternLockView.SavedState(in);
    }
    
    public PatternLockView.SavedState[] newSavedStateArray(int size) {
        return new PatternLockView.SavedState[size];
    }

}
