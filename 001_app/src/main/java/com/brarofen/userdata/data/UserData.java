package com.brarofen.userdata.data;

import android.os.Parcelable;

/**
 * One kind of user data, as UserDataManager keeps and hands it out. Copies are made with clone.
 */
public abstract class UserData implements Parcelable, Cloneable {

  /**
   * A shallow copy; subclasses holding mutable objects copy those themselves.
   */
  @Override
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
