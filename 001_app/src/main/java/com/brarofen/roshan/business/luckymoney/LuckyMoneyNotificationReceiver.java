/*
 * Handles the two broadcasts a lucky-money notification sends, both carrying the conversationName
 * extra set by LuckyMoneyAlert. A click launches the com.tencent.mm app, passes the conversation
 * key to that package through PackageMessenger, then clears the conversation in
 * ConversationNotificationManager. A dismissal only clears it.
 */
package com.brarofen.roshan.business.luckymoney;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.brarofen.roshan.application.RoshanApplication;

import java.net.URISyntaxException;


public class LuckyMoneyNotificationReceiver extends BroadcastReceiver {

  private static final String logTag = LuckyMoneyNotificationReceiver.class.getSimpleName();

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // A missing or empty action matches neither branch, so it is logged and dropped early.
    if (TextUtils.isEmpty(action)) {
      Log.e(logTag, "empty action.");
      return;
    }
    Log.d(logTag, "receive action: " + action);
    // getStringExtra returns null when the extra is absent, and that null is passed on unchecked.
    String conversationName = intent.getStringExtra("conversationName");
    if (action.equals("roshan.intent.action_LUCKY_MONEY_CLICK")) {
      openWeChatConversation(context, conversationName);
      RoshanApplication.getInstance().getManager(ConversationNotificationManager.class).clearConversation(conversationName);
    } else if (action.equals("roshan.intent.action_LUCKY_MONEY_CANCELED")) {
      RoshanApplication.getInstance().getManager(ConversationNotificationManager.class).clearConversation(conversationName);
    }
  }

  private void openWeChatConversation(Context context, String conversationName) {
    try {
      // A parse failure lands in the catch, which skips both the launch and the message.
      Intent intent = Intent.parseUri("weixin://#Intent;package=com.tencent.mm;end", 0);
      // NEW_TASK is needed because a receiver's context is not an activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      context.startActivity(intent);
      PackageMessenger.getInstance().sendMessage("com.tencent.mm", ConversationUtils.getConversationKey(conversationName), null);
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }

  }
}
