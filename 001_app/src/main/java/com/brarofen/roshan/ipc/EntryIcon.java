package com.brarofen.roshan.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import common.EntryIconCreator;

public class EntryIcon implements Parcelable {

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel destination, int flags) {
    // The order must match the private Parcel constructor: name, then iconUrl.
    destination.writeString(name);
    destination.writeString(iconUrl);
  }

  public static final Creator<EntryIcon> CREATOR = new EntryIconCreator();

  public final String name;
  public final String iconUrl;

  /**
   * This gives the external creator access to the private Parcel constructor. The creator argument
   * is unused.
   */
  public EntryIcon(Parcel in, EntryIconCreator creator) {
    this(in);
  }

  public EntryIcon(String name, String iconUrl) {
    this.name = name;
    this.iconUrl = iconUrl;
  }

  private EntryIcon(Parcel in) {
    name = in.readString();
    iconUrl = in.readString();
  }
}
