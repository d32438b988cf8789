/*
 * Holds the outcome of a self-update check. hasUpdate reports whether the update flag equals
 * "yes", ignoring case, and the getters expose the download path, version, title texts, log,
 * package size and priority.
 */
package com.brarofen.roshan.business.upgrade;

import java.io.Serializable;

public class SelfUpdateResult implements Serializable
{

  private static final String UPDATE_YES = "yes";

  /**
   * Starts empty, so hasUpdate is false unless this field holds "yes" in some letter case; for
   * example "YES" gives true, while "no" or "" gives false.
   */
  private String update = "";
  private String path = "";
  private String version = "";
  private String update_title = "";
  private String update_sub_title = "";
  private String update_log = "";
  private long apk_size = 0;
  private SelfUpdatePriority priority = SelfUpdatePriority.WEAK;

  public enum SelfUpdatePriority implements Serializable
  {
    WEAK, NORMAL, STRONG
  }

  public boolean hasUpdate()
  {
    return UPDATE_YES.equalsIgnoreCase(update);
  }

  public String getPath()
  {
    return path;
  }

  public String getVersion()
  {
    return version;
  }

  public String getUpdateTitle()
  {
    return update_title;
  }

  public String getUpdateSubTitle()
  {
    return update_sub_title;
  }

  public String getUpdateLog()
  {
    return update_log;
  }

  public long getApkSize()
  {
    return apk_size;
  }

  public SelfUpdatePriority getPriority()
  {
    return priority;
  }
}
