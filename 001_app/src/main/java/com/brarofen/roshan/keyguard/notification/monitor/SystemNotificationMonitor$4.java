/*
 * Receives broadcasts and acts only on the enable_lucky_money_alert action; any other action is
 * ignored. For that action it dismisses the lucky money tip on the owning TipsHolder, runs the
 * lucky money init tasks, enables the LUCKYMONEY scene and logs a task event.
 */
package com.brarofen.roshan.keyguard.notification.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarofen.logv3.model.packages.ExtraPackage$Builder;
import com.brarofen.logv3.model.packages.TaskEvent$Action;
import com.brarofen.logv3.model.packages.TaskEvent$Builder;
import com.brarofen.ripple_framework.RippleContext;
import com.brarofen.roshan.base.task.BatchTask;
import com.brarofen.roshan.business.scene.checker.LuckyMoneySceneChecker;
import com.brarofen.roshan.snaplock.activity.settings.LuckyMoneyInitSettingActivity;

class SystemNotificationMonitor$4 extends BroadcastReceiver
{
  final TipsHolder owner;

  SystemNotificationMonitor$4(TipsHolder owner)
  {
    this.owner = owner;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if ("enable_lucky_money_alert".equals(intent.getAction()))
    {
      this.owner.dismissTip("tips_notification_lucky_money");
      // The init tasks are started before the LUCKYMONEY scene is enabled and before the event is
      // logged.
      new BatchTask(LuckyMoneyInitSettingActivity.getInitTasks()).run();
      LuckyMoneySceneChecker.setSceneEnabled("LUCKYMONEY", true);
      RippleContext.getInstance().getLogger().logTaskEvent(new TaskEvent$Builder().action(TaskEvent$Action.LUCKY_MONEY).result_info("luckymoney_open"), new ExtraPackage$Builder());
    }
  }
}
