/*
 * Immutable event naming which user configuration setting changed, as one Type constant, so
 * listeners can react only to that setting.
 */
package com.brarofen.roshan.common.event.global;

public class UserConfigChangedEvent {
  public final Type type;

  public UserConfigChangedEvent(Type type) {
    this.type = type;
  }

  public enum Type {
    SECURITY_MODE,
    SECURITY_PASSWORD,
    CAMERA_PASSWORD,
    DEFAULT_CAMERA,
    NOTIFICATION_FILTER,
    ONE_KEY_LOCK,
    VIBRATION_FEEDBACK,
    TIME_FORMAT,
    BATTERY_PERCENTAGE,
    TEMP_UNIT,
    WALLPAPER_PATH,
    DAILY_WALLPAPER_SWITCHER, SHORTCUT}
}
