/*
 * Holds a package name and an activity name and parcels them as two strings, read back in the same
 * order they are written.
 */
package com.brarofen.userdata.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.RecentAppDataCreator;

public class RecentAppData extends UserData {

  public String packageName;
  public String activityName;

  public RecentAppData() {}

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("RecentAppData{");
    sb.append("packageName='").append(packageName).append('\'');
    sb.append(", activityName='").append(activityName).append('\'');
    sb.append('}');
    return sb.toString();
  }

  public static final Parcelable.Creator<RecentAppData> CREATOR = new RecentAppDataCreator();

  public RecentAppData(Parcel in) {
    // Either may be null; readString returns null for a string written as null, so a missing value
    // round-trips unchanged.
    packageName = in.readString();
    activityName = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(packageName);
    dest.writeString(activityName);
  }
}
