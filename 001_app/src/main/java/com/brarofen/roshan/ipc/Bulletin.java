package com.brarofen.roshan.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import common.BulletinCreator;

public class Bulletin implements Parcelable {

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel destination, int flags) {
    // The order must match the private Parcel constructor: title, then content.
    destination.writeString(title);
    destination.writeString(content);
  }

  public static final Creator<Bulletin> CREATOR = new BulletinCreator();

  public final String title;
  public final String content;

  /**
   * This gives the external creator access to the private Parcel constructor. The creator argument
   * is unused.
   */
  public Bulletin(Parcel in, BulletinCreator creator) {
    this(in);
  }

  public Bulletin(String title, String content) {
    this.title = title;
    this.content = content;
  }

  private Bulletin(Parcel in) {
    title = in.readString();
    content = in.readString();
  }
}
