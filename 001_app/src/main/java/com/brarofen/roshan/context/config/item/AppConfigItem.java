/*
 * Immutable, serializable per-package settings: a package name, an integer version and two
 * booleans that separately switch normal and ongoing notifications.
 */
package com.brarofen.roshan.context.config.item;

/**
 * 表示config下发的应用配置项
 * 
 */
public class AppConfigItem implements OnlineConfigItem {

  /**
   * Fixed serial ID keeps Java-serialized copies readable; changing it makes older streams fail to
   * deserialize with InvalidClassException.
   */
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
