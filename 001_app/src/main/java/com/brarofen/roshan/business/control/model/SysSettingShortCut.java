/*
 * Fixed set of system toggle shortcuts, each binding a title string, an icon for the enabled
 * state, an icon for the disabled state and one SwitcherControl. The controls are created once
 * when the enum initialises, and every caller of getSwitcherControl gets that same instance.
 */
package com.brarofen.roshan.business.control.model;

import com.brarofen.roshan.R;

import o.DataSwitcherControl;
import o.FlashlightSwitcherControl;
import o.ScreenRotateSwitcherControl;
import o.SilentSwitcherControl;
import o.SwitcherControl;
import o.WifiSwitcherControl;

public enum SysSettingShortCut {

  /**
   * The second argument is the enabled icon and the third the disabled one, e.g. WIFI_SWITCHER
   * shows ic_wifi_on when enabled and ic_wifi_off when disabled.
   */
  WIFI_SWITCHER(R.string.wifi, R.drawable.ic_wifi_on, R.drawable.ic_wifi_off,
      new WifiSwitcherControl()),

  DATA_SWITCHER(R.string.mobile_data, R.drawable.ic_mobiledata_on, R.drawable.ic_mobiledata_off,
      new DataSwitcherControl()),

  FLASHLIGHT_SWITCHER(R.string.flash_light, R.drawable.ic_flashlight_on,
      R.drawable.ic_flashlight_off,
      new FlashlightSwitcherControl()),

  SILENT_SWITCHER(R.string.vibarate, R.drawable.ic_quiet_on, R.drawable.ic_quiet_off,
      new SilentSwitcherControl()),

  SCREEN_ROTATE(R.string.autorotate, R.drawable.screen_rotation_on, R.drawable.screen_rotation_off,
      new ScreenRotateSwitcherControl());

  /**
   * The fields are declared disabled-first, but the constructor takes the enabled icon first;
   * follow the constructor order when adding constants.
   */
  private final int titleId;
  private final int disabledIconId;
  private final int enabledIconId;
  
  private final SwitcherControl switcherControl;

  private SysSettingShortCut(int titleId, int enabledIconId, int disabledIconId, SwitcherControl sc) {
    this.titleId = titleId;
    this.enabledIconId = enabledIconId;
    this.disabledIconId = disabledIconId;
    this.switcherControl = sc;
  }

  public int getTitleId() {
    return titleId;
  }
  
  public int getDisabledIconResId() {
    return disabledIconId;
  }
  
  public int getEnabledIconId() {
    return enabledIconId;
  }
  
  public SwitcherControl getSwitcherControl() {
    return switcherControl;
  }

}
