/*
 * Turns the alarm broadcast armed by SelfUpgradeManager.scheduleDailyCheck into an event posted to
 * EventCenter.
 */
package com.brarofen.roshan.setting.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.model.EventCenter;
import app.model.EventMessage;

/**
 * 收到定时广播后发出升级检测事件
 */
public class SelfUpgradeReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    final String action = intent.getAction();
    // Calling equals on the literal keeps a null action from throwing.
    if ("roshan.intent.action_CHECK_UPGRADE".equals(action)) {
      EventCenter.getInstance().post(new EventMessage(307));
    }
  }
}
