/*
 * Parcelable creator for LocationInfo. createFromParcel rebuilds one through LocationInfo's Parcel
 * constructor, and newArray returns an array of the requested size with every slot null.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.lbs.LocationInfo;

public final class LocationInfoCreator implements Parcelable.Creator<LocationInfo> {

    @Override
    public LocationInfo createFromParcel(Parcel in) {
        return createInfo(in);
    }

    @Override
    public LocationInfo[] newArray(int size) {
        return createInfoArray(size);
    }

    public LocationInfo createInfo(Parcel in) {
        return new LocationInfo(in);
    }

    public LocationInfo[] createInfoArray(int size) {
        return new LocationInfo[size];
    }
}
