/*
 * Turns a QQ notification into a chat message: the constructor splits the ticker text into sender,
 * conversation and body once, and the getters only return those fields. A private chat stores the
 * sender as its conversation, while a group chat stores the bracketed group name. isGroupChat
 * tells the two apart by that difference.
 */
package com.brarofen.roshan.business.luckymoney.model;

import android.app.PendingIntent;

import com.brarofen.roshan.ipc.SystemNotification;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QQMessage implements NotificationMessage, Serializable
{
  public static final String PATTERN_MESSAGE = "(.*?)(:|\\(.*?\\):)(.*)";
  public static final String LUCKY_MONEY_KEYWORD = "[QQ红包]";
  private static final long serialVersionUID = 7044394065454093324L;
  private String conversation;
  private long receivedTime;
  private String from;
  private int unReadCount = 1;
  private String message;
  private PendingIntent pendingIntent;

  public QQMessage(SystemNotification sysMsg)
  {
    this.receivedTime = sysMsg.notification.when;
    this.message = sysMsg.notification.tickerText == null ? null : sysMsg.notification.tickerText.toString();
    if (this.message != null)
    {
      // Ticker text is either "sender:message" or "sender(group):message"
      Pattern r = Pattern.compile("(.*?)(:|\\(.*?\\):)(.*)");
      // Same expression as PATTERN_MESSAGE; the lazy first group ends at the first ':' or at a
      // bracketed name followed by ':'.
      Matcher m = r.matcher(this.message);
      if (m.find())
      {
        this.from = m.group(1);
        this.conversation = m.group(2);
        // For "Alice:hi" group 2 is ":", so the chat is private and named after Alice; for
        // "Alice(Team):hi" group 2 is "(Team):", and the substring from 1 to length minus 2 leaves
        // "Team".
        if ((this.conversation != null) && (this.conversation.equals(":")))
        {
          this.conversation = this.from;
        }
        else
          this.conversation = this.conversation.substring(1, -2 + this.conversation.length());
        this.message = m.group(3).trim();
      }
      else
      {
        // Reached only when find fails; if the ticker has no colon, from and conversation stay
        // null and the whole ticker is the message.
        int end = this.message.indexOf(':');
        if (end >= 0)
        {
          this.from = this.message.substring(0, end);
          this.message = this.message.substring(end + 1).trim();
        }
      }
    }
    // A missing ticker becomes an empty message, so isLuckyMoney and toString never meet null
    // here.
    if (this.message == null)
      this.message = "";
    this.pendingIntent = sysMsg.notification.contentIntent;
  }

  @Override
  public String getConversationId()
  {
    return this.conversation;
  }

  @Override
  public String getConversationName()
  {
    return this.conversation;
  }

  @Override
  public String getMessage()
  {
    return this.message;
  }

  @Override
  public String getSenderName()
  {
    return this.from;
  }

  @Override
  public long getReceivedTime()
  {
    return this.receivedTime;
  }

  @Override
  public PendingIntent getPendingIntent()
  {
    return this.pendingIntent;
  }

  @Override
  public boolean isLuckyMoney()
  {
    return this.message.trim().startsWith("[QQ红包]");
  }

  @Override
  public boolean isGroupChat()
  {
    return this.conversation != null && !this.conversation.equals(this.from);
  }

  @Override
  public String getPackageName()
  {
    return "com.tencent.mobileqq";
  }

  @Override
  public String toString()
  {
    return "coversation:" + this.conversation + "\n" + "message:" + this.message + "\n" + "from:" + this.from + "\n" + "unRead:" + this.unReadCount + "\n" + "when:" + this.receivedTime + "\n" + "isLucky:" + isLuckyMoney() + "\n" + "isGroup:" + isGroupChat();
  }
}
