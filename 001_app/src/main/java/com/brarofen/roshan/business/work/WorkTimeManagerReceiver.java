/*
 * Handles three broadcast actions for the work-time counter, and ignores any other action. Close
 * stops the counter and turns counting off in preferences, and complete only stops it. Share sends
 * the work time and percentage as plain text to any app that accepts it, then logs the click as a
 * successful lockscreen task event.
 */
package com.brarofen.roshan.business.work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brarofen.logv3.model.packages.ContentPackage;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.logv3.model.packages.ViewLogPackage;
import app.core.ServiceLocator;
import com.brarofen.ripple_framework.log.Logger;

class WorkTimeManagerReceiver extends BroadcastReceiver
{
  final WorkTimeManager workTimeManager;

  WorkTimeManagerReceiver(WorkTimeManager workTimeManager)
  {
    this.workTimeManager = workTimeManager;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (TextUtils.equals(action, "action_close"))
    {
      this.workTimeManager.stop();
      // Clearing "count_work_time" is what separates close from complete, which leaves the
      // preference as it was.
      this.workTimeManager.app.preferences().putBoolean("count_work_time", false);
    }
    else if (TextUtils.equals(action, "action_complete"))
    {
      this.workTimeManager.stop();
    }
    else if (TextUtils.equals(action, "action_share"))
    {
      String workTime = intent.getStringExtra("work_time");
      // A missing percentage counts as 0; a missing work_time extra passes null into the format
      // string.
      int percentage = intent.getIntExtra("percentage", 0);
      String shareText = context.getResources().getString(2131165719, new Object[] { workTime, Integer.valueOf(percentage) });
      Intent shareIntent = new Intent();
      shareIntent.setAction("android.intent.action.SEND");
      shareIntent.putExtra("android.intent.extra.TEXT", shareText);
      shareIntent.setType("text/plain");
      shareIntent.setFlags(268435456);
      // Started from the application context rather than the receiver's context, relying on the
      // flags set just above.
      this.workTimeManager.app.context().startActivity(shareIntent);
      // Logged only after startActivity returns, so a launch that throws records no success event.
      ServiceLocator.getInstance().getLogger().logTaskEvent(new TaskEvent.Builder().action(TaskEvent.Action.INTENT_EXECUTE).status(TaskEvent.Status.END).result_info("STORY_CARD_ACTION_CLICK").result(TaskEvent.Result.SUCCESS).view_log_package(new ViewLogPackage.Builder().module(Logger.Module.LOCKSCREEN.name()).build()), new ExtraPackage.Builder().content_package(new ContentPackage.Builder().title("share").type(ContentPackage.Type.ACTION).sub_type("Intent").parent_type("LocalWorkTime").build()));
    }
  }
}
