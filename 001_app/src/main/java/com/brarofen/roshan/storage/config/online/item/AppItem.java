/*
 * A single package name wrapped as a config item, equal to another AppItem when the names match.
 */
package com.brarofen.roshan.storage.config.online.item;

import android.text.TextUtils;

public class AppItem implements OnlineConfigItem {

  private static final long serialVersionUID = -4654907971641810809L;
  public final String packageName;

  public AppItem(String packageName) {
    this.packageName = packageName;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof AppItem) {
      AppItem item = (AppItem) o;
      return TextUtils.equals(packageName, item.packageName);
    }
    return false;
  }

  @Override
  public String toString() {
    return packageName;
  }

  @Override
  public int hashCode() {
    // toString returns the field unchanged, so the hash is the package name's own string hash,
    // which needs a non-null name.
    return toString().hashCode();
  }
}
