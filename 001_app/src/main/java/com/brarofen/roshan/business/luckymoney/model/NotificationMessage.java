package com.brarofen.roshan.business.luckymoney.model;

import android.app.PendingIntent;

/**
 * A chat message read from a messenger's notification (QQMessage for QQ).
 */
public interface NotificationMessage {

  String getConversationId();

  String getConversationName();

  String getMessage();

  String getSenderName();

  long getReceivedTime();

  PendingIntent getPendingIntent();

  boolean isLuckyMoney();

  boolean isGroupChat();

  String getPackageName();
}
