/*
 * Holds the server's answer to a self-update check: whether an update exists, the path and
 * version, the text to show, and the download size and priority. Every field starts with a
 * non-null default, so an unfilled object reports no update, size 0 and WEAK priority.
 */
package com.brarofen.roshan.setting.upgrade;

import java.io.Serializable;

public class SelfUpdateResult implements Serializable {

  public enum SelfUpdatePriority {
    WEAK, NORMAL, STRONG;
  }

  private String update = "";
  private String path = "";
  private String version = "";
  private String update_title = "";
  private String update_sub_title = "";
  private String update_log = "";
  private long apk_size = 0l;
  private SelfUpdatePriority priority = SelfUpdatePriority.WEAK;

  private static final String UPDATE_YES = "yes";

  /**
   * The match ignores case, so "yes", "YES" and "Yes" all count as an update, while the empty
   * default and any other value give false.
   */
  public boolean hasUpdate() {
    if (UPDATE_YES.equalsIgnoreCase(update)) {
      return true;
    } else {
      return false;
    }
  }

  public String getPath() {
    return path;
  }

  public String getVersion() {
    return version;
  }

  public String getUpdateTitle() {
    return update_title;
  }

  public String getUpdateSubTitle() {
    return update_sub_title;
  }

  public String getUpdateLog() {
    return update_log;
  }

  public long getApkSize() {
    return apk_size;
  }

  public SelfUpdatePriority getPriority() {
    return priority;
  }
}
