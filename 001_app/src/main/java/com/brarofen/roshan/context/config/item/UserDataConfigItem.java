/*
 * Holds a minimum RSSI and an access-point change rate, with defaults of -64 and 0.4 published as
 * constants.
 */
package com.brarofen.roshan.context.config.item;

public class UserDataConfigItem implements OnlineConfigItem {


  public static final int DEFAULT_MIN_RSSI = -64;
  public static final double DEFAULT_AP_CHANGE_RATE = 0.4;

  private static final long serialVersionUID = 8951665879784571025L;

  public final int minRssi;
  public final double apChangeRate;

  /**
   * Values are stored as given; the DEFAULT_ constants are not applied here.
   */
  public UserDataConfigItem(int minRssi, double apChangeRate) {
    this.minRssi = minRssi;
    this.apChangeRate = apChangeRate;
  }
}
