/*
 * Keeps one conversation's lucky-money notification state and renders it as an
 * RSNotificationModel. The constructor seeds it with the first lucky-money message. update folds
 * in later messages, and buildNotificationModel formats title, content, sort key and two broadcast
 * PendingIntents from the current counts. The conversation name's hashCode is both notification id
 * and request code, so every rebuild for a conversation reuses them.
 */
package com.brarofen.roshan.business.luckymoney.model;

import android.app.PendingIntent;
import android.content.Intent;

import com.brarofen.roshan.R;
import com.brarofen.roshan.rsnotification.NotificationViewType;
import com.brarofen.roshan.base.util.DateUtil;
import com.brarofen.roshan.rsnotification.RSNotificationModel;

import java.io.Serializable;

import app.core.AppHost;

public class LuckyMoneyAlert implements Serializable {

  private static final long serialVersionUID = -9177682684741878676L;

  /**
   * Plain messages since the latest lucky-money message.
   */
  public int laterMessageCount;
  public int luckyMoneyCount;
  public WechatMessage luckyMessage;
  public AppHost appContext;

  public LuckyMoneyAlert(AppHost context, WechatMessage luckyMessage) {
    appContext = context;
    this.luckyMessage = luckyMessage;
    this.laterMessageCount = 0;
    this.luckyMoneyCount = 1;
  }

  /**
   * Example: from (later 0, lucky 1), two plain messages give (2, 1); a lucky one then gives (0,
   * 2) and becomes luckyMessage.
   */
  public void update(WechatMessage message) {
    if (message.isLuckyMoney) {
      luckyMessage = message;
      laterMessageCount = 0;
      luckyMoneyCount++;
    } else {
      laterMessageCount++;
    }
  }

  public String getConversationName() {
    return luckyMessage.conversation;
  }

  /**
   * Auto-cancel is off, so a tap leaves removal to the receiver's clear call.
   */
  public RSNotificationModel buildNotificationModel() {
    return new RSNotificationModel.Builder(buildNotificationTitle(), R.drawable.ic_money)
        .setId(getConversationName().hashCode())
        .setViewType(NotificationViewType.STYLE_LUCKY_MONEY)
        .setColor(R.color.boulder)
        .setContent(String.format(appContext.getContext().getString(R.string.lucky_money_notification_content),
          DateUtil.getTimeText(luckyMessage.receivedTime, true), laterMessageCount))
        .setContentIntent(buildPendingIntent("roshan.intent.action_LUCKY_MONEY_CLICK"))
        .setDeleteIntent(buildPendingIntent("roshan.intent.action_LUCKY_MONEY_CANCELED"))
        .setSortKey(getSortKey())
        .setTag("lucky_money")
        .setAutoCancel(false)
        .build();
  }

  private PendingIntent buildPendingIntent(String action) {
    Intent intent = new Intent();
    intent.setAction(action);
    intent.setPackage(appContext.getContext().getPackageName());
    intent.putExtra("notificationId", getConversationName().hashCode());
    intent.putExtra("conversationName", getConversationName());
    // FLAG_UPDATE_CURRENT lets a matching PendingIntent take these new extras, and FLAG_IMMUTABLE
    // stops senders changing them.
    return PendingIntent.getBroadcast(appContext.getContext(), getConversationName().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  private String buildNotificationTitle() {
    return String.format(appContext.getContext().getString(R.string.lucky_money_notification_title),
      getConversationName(), luckyMoneyCount);
  }

  private String getSortKey() {
    // Treats receivedTime as milliseconds converted to minutes, so 600000 ms is 10 minutes; with 3
    // later messages the key is "-7".
    return Long.toString(laterMessageCount - luckyMessage.receivedTime / 1000L / 60L);
  }
}
