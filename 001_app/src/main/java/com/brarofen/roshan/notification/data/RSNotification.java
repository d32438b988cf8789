/*
 * Carries one notification entry as public final fields set once in the constructor: its kind,
 * priority, display texts, identifiers, intents, actions and extras. The list view matches entries
 * by type, tag, notificationId and the tips_type extra, and reads sms_id from the extras of SMS
 * items.
 */
package com.brarofen.roshan.notification.data;

import android.app.PendingIntent;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import internal.NotificationAction;

public final class RSNotification {

  public static enum Type {
    SMS,
    CALL,
    SYSTEM,
    MUSIC,
    TIPS,
    IAC
  }

  public static enum Priority {
    HIGH,
    NORMAL,
    LOW
  }

  public final Type type;
  public final Priority priority;
  public final String title;
  public final String text;
  public final String subText;
  public final int id;
  public final long timestamp;
  public final String tag;
  public final String key;
  public final int notificationId;
  public final PendingIntent contentIntent;
  public final NotificationAction action;

  public final List<NotificationAction> actions;
  public final RemoteViews contentView;
  public final Bundle extras;

  public RSNotification(Type type, Priority priority, String title, String text, String subText,
      int id, long timestamp, String tag, String key, int notificationId,
      PendingIntent contentIntent, NotificationAction action, ArrayList<NotificationAction> actions,
      Bundle extras) {
    this.type = type;
    this.priority = priority;
    this.title = title;
    this.text = text;
    this.subText = subText;
    this.id = id;
    this.timestamp = timestamp;
    this.tag = tag;
    this.key = key;
    this.notificationId = notificationId;
    this.contentIntent = contentIntent;
    this.action = action;
    // The caller's list is stored as given, not copied, so later changes to it show through here.
    this.actions = actions;
    // contentView has no constructor parameter and is always null.
    this.contentView = null;
    this.extras = extras;
  }

}
