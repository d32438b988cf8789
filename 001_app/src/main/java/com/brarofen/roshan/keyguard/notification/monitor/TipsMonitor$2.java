/*
 * Handles three tip broadcast actions for its TipsController, and other actions do nothing. The
 * usage access tip opens the usage access settings screen and marks the owner as having requested
 * it. The notification permission tip opens that permission screen, and cancel_tips tracks swipes
 * through a stored preference flag.
 */
package com.brarofen.roshan.keyguard.notification.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.message.EventMessage;
import com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper;
import com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper$SystemSettingItem;

class TipsMonitor$2 extends BroadcastReceiver
{
  final TipsController owner;

  TipsMonitor$2(TipsController owner)
  {
    this.owner = owner;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if ("roshan.intent.action_SHOW_USAGE_ACCESS_TIP".equals(intent.getAction()))
    {
      SystemSettingHelper.openSetting(SystemSettingHelper$SystemSettingItem.USAGE_ACCESS_PERMISSION);
      // Records on the shared owner field that usage access was requested once the settings screen
      // has been opened.
      this.owner.usageAccessRequested = true;
    }
    else if ("cancel_tips".equals(intent.getAction()))
    {
      // The first swipe only records the flag; later swipes post the event.
      if (RoshanApplication.getPreferences().getBoolean("notification_swipe_tips_remove", false))
        this.owner.roshanContext.getEventBus().post(new EventMessage(15, null));
      else
        RoshanApplication.getPreferences().putBoolean("notification_swipe_tips_remove", true);
    }
    else if ("roshan.intent.action_OPEN_NOTIFICATION_PERMISSION_TIP".equals(intent.getAction()))
      SystemSettingHelper.openNotificationPermissionSetting();
  }
}
