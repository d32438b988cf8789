/*
 * Immutable per-package settings that hold a version number and two flags deciding whether normal
 * and ongoing notifications are shown; the constructor stores its arguments unchanged.
 */
package com.brarofen.roshan.storage.config.online.item;

public class AppConfigItem implements OnlineConfigItem {

  private static final long serialVersionUID = -6537350483014732390L;

  public final String packageName;
  public final int version;
  public final boolean showNormalNotification;
  public final boolean showOngoingNotification;

  public AppConfigItem(String packageName, int version, boolean showNormalNotification,
      boolean showOngoingNotification) {
    this.packageName = packageName;
    this.version = version;
    this.showNormalNotification = showNormalNotification;
    this.showOngoingNotification = showOngoingNotification;
  }
}
