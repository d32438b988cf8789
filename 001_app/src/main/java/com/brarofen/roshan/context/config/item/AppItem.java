/*
 * Wraps one package name so that equality, hashing and the string form all follow that name alone.
 */
package com.brarofen.roshan.context.config.item;

import android.text.TextUtils;

public class AppItem implements OnlineConfigItem {

  private static final long serialVersionUID = -4654907971641810809L;

  public final String packageName;

  public AppItem(String packageName) {
    this.packageName = packageName;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof AppItem)) {
      return false;
    }

    AppItem anotherActivityItem = (AppItem) o;

    // TextUtils.equals also treats two null names as equal.
    return TextUtils.equals(packageName, anotherActivityItem.packageName);
  }

  @Override
  public String toString() {
    return packageName;
  }

  @Override
  public int hashCode() {
    // Hashes through toString, which returns packageName, so equal items always hash alike.
    return toString().hashCode();
  }
}
