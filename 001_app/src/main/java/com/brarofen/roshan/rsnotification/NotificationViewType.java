/*
 * Maps each notification style to a numeric id and to layout resources for its normal and expanded
 * content, with -1 marking a missing layout; fromId turns a stored id back into a style.
 */
package com.brarofen.roshan.rsnotification;

import com.brarofen.roshan.R;

public enum NotificationViewType {

  STYLE_NONE(0, -1, -1),

  STYLE_TITLE_ONLY(1, R.layout.keyguard_notification_normal, -1),

  STYLE_TITLE_SUBTITLE(2, R.layout.keyguard_notification_normal, -1),

  STYLE_TITLE_BUTTON(3, R.layout.keyguard_notification_normal, R.layout.keyguard_notification_big_with_action),

  STYLE_TITLE_SUBTITLE_BUTTON(4, R.layout.keyguard_notification_normal, R.layout.keyguard_notification_big_with_action),

  STYLE_LUCKY_MONEY(5, R.layout.keyguard_notification_normal, -1);

  /**
   * Key compared by fromId; the constants use the distinct values 0 to 5.
   */
  private int id;
  private int contentLayoutId;
  private int bigContentLayoutId;

  NotificationViewType(int id, int contentLayoutId, int bigContentLayoutId) {
    this.id = id;
    this.contentLayoutId = contentLayoutId;
    this.bigContentLayoutId = bigContentLayoutId;
  }

  public int getContentLayoutId() {
    return contentLayoutId;
  }

  public int getBigContentLayoutId() {
    return bigContentLayoutId;
  }

  public static NotificationViewType fromId(int id) {
    for (NotificationViewType notificationViewType : values()) {
      if (id == notificationViewType.id) {
        return notificationViewType;
      }
    }
    // An id matching no constant, such as 6, throws rather than falling back to STYLE_NONE.
    throw new IllegalArgumentException("ID " + id + " not found");
  }
}
