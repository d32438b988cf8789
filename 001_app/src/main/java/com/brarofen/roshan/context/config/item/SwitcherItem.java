/*
 * Immutable group of four on/off switches carried as an OnlineConfigItem.
 */
package com.brarofen.roshan.context.config.item;

/* RS开关 */
public class SwitcherItem implements OnlineConfigItem {

  // 通知
  public final boolean tz_switch;
  // 应用数据上传开关
  public final boolean dx_switch;
  // 热点数据上传开关
  public final boolean rl_switch;
  // 位置数据上传开关
  public final boolean wz_switch;

  /**
   * dx_switch comes first here, unlike the field order, so positional callers must follow this
   * signature, not the field list.
   */
  public SwitcherItem(boolean dx_switch, boolean tz_switch, boolean rl_switch, boolean wz_switch) {
    this.dx_switch = dx_switch;
    this.tz_switch = tz_switch;
    this.rl_switch = rl_switch;
    this.wz_switch = wz_switch;
  }

}
