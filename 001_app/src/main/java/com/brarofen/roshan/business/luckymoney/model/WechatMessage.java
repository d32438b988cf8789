package com.brarofen.roshan.business.luckymoney.model;

import android.app.Notification;

import com.brarofen.roshan.ipc.SystemNotification;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.NotificationParser;

/**
 * A chat message as LuckyMoneyAlert keeps it. A WeChat notification's title is the conversation
 * and its text the message, which starts with "[微信红包]" (after "sender: " in a group) for a red
 * envelope; a QQ message is taken over from its QQMessage.
 */
public class WechatMessage implements Serializable {

  private static final long serialVersionUID = 1L;

  public static final String LUCKY_MONEY_KEYWORD = "[微信红包]";

  /** A group message, "sender: text", after an optional unread count such as "[2条]". */
  private static final Pattern GROUP_MESSAGE = Pattern.compile("^(?:\\[\\d+条\\])?([^\\[:]+?): ");

  public final String conversation;
  public final String message;
  public final long receivedTime;
  public final boolean isLuckyMoney;
  /** Who sent it: the "sender: " before the text in a group, else the conversation. */
  public final String sender;
  public final boolean isGroupChat;

  public WechatMessage(SystemNotification sysMsg) {
    Notification n = sysMsg.notification;
    conversation = NotificationParser.getTitle(n);
    String text = NotificationParser.getText(n);
    message = text == null ? "" : text;
    receivedTime = n.when;
    isLuckyMoney = message.contains(LUCKY_MONEY_KEYWORD);
    Matcher m = GROUP_MESSAGE.matcher(message);
    isGroupChat = m.find();
    sender = isGroupChat ? m.group(1) : conversation;
  }

  public WechatMessage(NotificationMessage other) {
    conversation = other.getConversationName();
    message = other.getMessage();
    receivedTime = other.getReceivedTime();
    isLuckyMoney = other.isLuckyMoney();
    sender = other.getSenderName();
    isGroupChat = other.isGroupChat();
  }
}
