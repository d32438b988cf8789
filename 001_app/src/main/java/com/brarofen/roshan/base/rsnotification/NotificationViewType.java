/*
 * Maps a numeric style id to the layouts for a notification's normal and expanded views, with -1
 * marking a view that the style has no layout for.
 */
package com.brarofen.roshan.base.rsnotification;

import com.brarofen.roshan.R;

public enum NotificationViewType {

  STYLE_NONE(0, -1, -1),
  STYLE_TITLE_ONLY(1, R.layout.keyguard_notification_normal, -1),
  STYLE_TITLE_SUBTITLE(2, R.layout.keyguard_notification_normal, -1),
  /**
   * Only the button and scene styles have an expanded layout; the title and subtitle styles share
   * the normal layout and have -1 for the expanded one.
   */
  STYLE_TITLE_BUTTON(3, R.layout.keyguard_notification_normal, R.layout.keyguard_notification_big_with_action),
  STYLE_TITLE_SUBTITLE_BUTTON(4, R.layout.keyguard_notification_normal, R.layout.keyguard_notification_big_with_action),
  STYLE_SCENE(5, R.layout.keyguard_notification_normal, R.layout.keyguard_notification_scene);

  private NotificationViewType(int id, int normalLayout, int bigLayout) {
    this.id = id;
    this.contentLayoutId = normalLayout;
    this.bigContentLayoutId = bigLayout;
  }

  private int id;
  private int contentLayoutId;
  private int bigContentLayoutId;

  public int getContentLayoutId() {
    return contentLayoutId;
  }

  public int getBigContentLayoutId() {
    return bigContentLayoutId;
  }

  /**
   * Scans every constant in turn; an unknown id such as 9 falls back to STYLE_NONE, whose two
   * layouts are both -1.
   */
  public static NotificationViewType fromId(int id) {
    for (NotificationViewType type : NotificationViewType.values()) {
      if (id == type.id) {
        return type;
      }
    }
    return STYLE_NONE;
  }
}
