/*
 * Immutable model of one system notification. The constructor stores every argument as given, and
 * the overrides report a fixed SYSTEM_NOTIFICATION group and view type while passing key,
 * timestamp, intent and icon straight through.
 */
package com.brarofen.roshan.keyguard.notification.model;

import android.app.PendingIntent;

import java.util.List;

import app.core.CardAction;

/**
 * Model item for system notifications.
 */
public class RSNotificationItem extends RSItem {
  public static enum Type {
    SMS, CALL, SYSTEM, TIPS
  }

  public final Type type;
  public final String sender;
  public final String title;
  public final String content;
  public final CardAction icon;
  public final long timestamp;
  public final PendingIntent contentIntent;
  public final String intentUri;
  public final List<CardAction> actions;

  public final String key;

  public final int count;
  /**
   * This per-item priority is separate from the group priority held in RSItem.RSGroup.
   */
  public final int priority;
  public final String[] keywords;
  public final String iconUrl;

  /**
   * Arguments are positional and their order differs from the field order (title comes before
   * keywords and content, sender after intentUri), so callers must match this list exactly. Arrays
   * and lists are kept by reference, not copied.
   */
  public RSNotificationItem(Type type, int flags, String title, String[] keywords, String content,
                            int count, String iconUrl, long timestamp, String intentUri, String sender,
                            int priority, CardAction icon, PendingIntent contentIntent, List<CardAction> actions,
                            String key) {
    super(flags);

    this.type = type;
    this.title = title;
    this.keywords = keywords;
    this.content = content;
    this.count = count;
    this.iconUrl = iconUrl;
    this.timestamp = timestamp;
    this.intentUri = intentUri;
    this.sender = sender;
    this.priority = priority;
    this.icon = icon;
    this.contentIntent = contentIntent;
    this.actions = actions;
    this.key = key;
  }

  @Override
  public RSGroup getGroup() {
    return RSGroup.SYSTEM_NOTIFICATION;
  }

  @Override
  public RSViewType getViewType() {
    return RSViewType.SYSTEM_NOTIFICATION;
  }

  @Override
  public String getKey() {
    return key;
  }

  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public PendingIntent getContentIntent() {
    return contentIntent;
  }

  @Override
  public CardAction getIcon() {
    return icon;
  }
}
