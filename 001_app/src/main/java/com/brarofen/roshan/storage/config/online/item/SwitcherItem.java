/*
 * Immutable config item holding one on/off value in dx_switch.
 */
package com.brarofen.roshan.storage.config.online.item;

public class SwitcherItem implements OnlineConfigItem {

  public final boolean dx_switch;

  public SwitcherItem(boolean dx_switch) {
    this.dx_switch = dx_switch;
  }
}
