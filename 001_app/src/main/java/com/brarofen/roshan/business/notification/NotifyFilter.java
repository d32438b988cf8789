/*
 * Whitelist of package names whose notifications count as enabled. It wraps the caller's set
 * directly, so enable and disable change that same set.
 */
package com.brarofen.roshan.business.notification;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Set;

public class NotifyFilter implements Serializable {
  /** Serial ver UID */
  private static final long serialVersionUID = -8312526388039862078L;

  private final Set<String> enablePackage;

  public NotifyFilter(Set<String> enablePackage) {
    this.enablePackage = enablePackage;
  }

  public Set<String> getEnablePackage() {
    return enablePackage;
  }

  public void enablePackage(String packageName) {
    enablePackage.add(packageName);
  }

  public void disablePackage(String packageName) {
    enablePackage.remove(packageName);
  }

  /**
   * Null or empty names are rejected before the set lookup, so they always return false.
   */
  public boolean isAppEnable(String packageName) {
    return !TextUtils.isEmpty(packageName) && enablePackage.contains(packageName);
  }

}
