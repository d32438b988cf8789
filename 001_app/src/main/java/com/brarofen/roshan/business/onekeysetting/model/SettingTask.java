/*
 * One setting to apply inside a given package: a required flag, an ordered list of actions, and a
 * mutable finished flag.
 */
package com.brarofen.roshan.business.onekeysetting.model;

import java.io.Serializable;
import java.util.List;

public class SettingTask implements Serializable {

  private static final long serialVersionUID = 8414482259325498735L;

  public final String settingItemName;
  public final String pkgName;
  public final boolean must;
  public final List<SettingAccessAction> actions;
  /**
   * Not set by the constructor, so it starts false until a caller marks the task done.
   */
  public boolean finished;

  public SettingTask(final String settingItemName, final String pkgName, boolean must, final List<SettingAccessAction> actions) {
    this.settingItemName = settingItemName;
    this.pkgName = pkgName;
    this.must = must;
    this.actions = actions;
  }

}
