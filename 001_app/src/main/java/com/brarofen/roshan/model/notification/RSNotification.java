/*
 * A notification-list entry whose fields are all final and set once in the constructor. After
 * storing them, the constructor derives string attributes from the type into the inherited map. It
 * always reports the Notification group, and getTitle returns the key, not the title. SYSTEM
 * entries also record the system name and an action count. A TIPS entry gets a type attribute only
 * for two specific keys.
 */
package com.brarofen.roshan.model.notification;

import android.app.PendingIntent;
import android.text.TextUtils;

import com.brarofen.roshan.ui.widget.flipcard.FlipCard;

import java.util.ArrayList;
import java.util.List;

import app.model.Icon;
import app.model.IconImpl;

public final class RSNotification extends RSItem {

  public static enum Type {SMS, CALL, SYSTEM, TIPS}

  public final Type type;
  public final long time;
  public final String title;
  public final String content;
  public final String subtitle;
  public final String key;
  public final int notificationId;
  public final String tag;
  public final String systemName;
  public final int count;
  public final String[] actions;
  public final Icon icon;
  public final PendingIntent pendingIntent;
  public final FlipCard.CardProvider cardInfo;
  public final List<Icon> actionList;

  @Override
  public final RSGroup getGroup() {
    return RSGroup.Notification;
  }

  /**
   * Returns key rather than title, so anything sorting or showing by getTitle sees the key string.
   */
  @Override
  public final String getTitle() {
    return key;
  }

  @Override
  public final long getTime() {
    return time;
  }

  @Override
  public final Icon getIcon() {
    return icon;
  }

  @Override
  public final FlipCard.CardProvider getCardInfo() {
    return cardInfo;
  }

  /**
   * actionList arrives as a raw ArrayList and icon as IconImpl. Both are stored unchanged in
   * fields of the wider types List and Icon.
   */
  public RSNotification(Type type, int viewType, String title, String[] actions, String content,
      int count, String subtitle, long time, String systemName, String tag, int
      notificationId,
      PendingIntent pendingIntent,
      IconImpl icon, ArrayList actionList, String key, FlipCard.CardProvider cardInfo) {
    super(viewType);
    this.type = type;
    this.title = title;
    this.actions = actions;
    this.content = content;
    this.count = count;
    this.subtitle = subtitle;
    this.time = time;
    this.systemName = systemName;
    this.tag = tag;
    this.notificationId = notificationId;
    this.pendingIntent = pendingIntent;
    this.icon = icon;
    this.actionList = actionList;
    this.key = key;
    this.cardInfo = cardInfo;

    // Both start null, so a case that sets neither adds no attribute.
    String attributeType = null;
    String attributeName = null;
    switch (type) {
      case SMS:
        attributeType = "type_sms";
        break;
      case CALL:
        attributeType = "type_misscall";
        break;
      case TIPS:
        // Comparing against the constant lets a null key simply fail to match. Any other TIPS key
        // leaves attributeType null, so no type attribute is written.
        if ("tips_usage_access".equals(this.key)) {
          attributeType = "type_usage_access_disable";
        } else if ("tips_notification_ignore".equals(key)) {
          attributeType = "type_screen";
        }
        break;
      case SYSTEM:
        attributeType = "type_system";
        attributeName = this.systemName;

        // A null actionList counts as zero. For example, three actions store action_count as "3".
        int action_count = this.actionList == null
            ? 0 : this.actionList.size();
        attributes.put("action_count", String.valueOf(action_count));
        break;
    }

    // TextUtils.isEmpty skips both null and empty values, so an empty systemName adds no name
    // attribute.
    if (!TextUtils.isEmpty(attributeType)) {
      attributes.put("type", attributeType);
    }

    if (!TextUtils.isEmpty(attributeName)) {
      attributes.put("name", attributeName);
    }
  }
}
