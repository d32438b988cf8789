/*
 * Serializable OnlineConfigItem holding one advertised app: display name, package name,
 * description, icon URL and download URL, all fixed once constructed.
 */
package com.brarofen.roshan.context.config.item;

public class AdsAppItem implements OnlineConfigItem {

  private static final long serialVersionUID = 1749478595697574521L;

  public final String appName;
  public final String packageName;
  public final String description;
  public final String iconUrl;
  public final String downloadUrl;

  /**
   * Arguments are stored exactly as passed with no checks, so any of the five fields may be null
   * or empty.
   */
  public AdsAppItem(String appName, String packageName, String description, String iconUrl,
      String downloadUrl) {

    this.appName = appName;
    this.packageName = packageName;
    this.description = description;
    this.iconUrl = iconUrl;
    this.downloadUrl = downloadUrl;
  }

}
