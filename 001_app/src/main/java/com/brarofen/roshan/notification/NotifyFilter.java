/*
 * Serializable allow-list of package names, where isAppEnable answers true only for a non-empty
 * name that was added and not removed since.
 */
package com.brarofen.roshan.notification;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class NotifyFilter implements Serializable {

  private static final long serialVersionUID = -8312526388039862078L;

  private final Set<String> enablePackage = new HashSet<String>();

  /**
   * Returns the live set, so changes made through it alter the filter directly.
   */
  public Set<String> getEnablePackage() {
    return enablePackage;
  }

  public void enablePackage(String packageName) {
    enablePackage.add(packageName);
  }

  public void disablePackage(String packageName) {
    enablePackage.remove(packageName);
  }

  public boolean isAppEnable(String packageNameString) {
    return !TextUtils.isEmpty(packageNameString)
        && enablePackage.contains(packageNameString);
  }
}
