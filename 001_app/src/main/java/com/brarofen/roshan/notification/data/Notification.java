/*
 * Notification items expose their time as a long; NotificationType lists their kinds.
 */
package com.brarofen.roshan.notification.data;

public interface Notification {
  public static enum NotificationType {
    SMS,
    MISSCALL,
    SYSTEM,
    TIME;
  }
  public long getTime();
}
