/*
 * Thin static wrappers over the view and task-event logging of ActivityLifecycleDispatcher, plus a
 * guard that forwards account events to a manager's ILog. Task events are built here with a START
 * or END status, and the info text defaults to an empty string.
 */
package com.brarofen.account.helper;

import android.content.Context;
import android.view.View;

import com.brarofen.account.manage.WDJAccountManager;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.logv3.model.packages.ViewLogPackage;

import java.util.HashMap;

import app.core.ActivityLifecycleDispatcher;

public class LogHelper {

  /**
   * One builder is shared by every logTaskEvent call that does not pass an extra builder of its
   * own.
   */
  private static final ExtraPackage.Builder EXTRA_BUILDER = new ExtraPackage.Builder();

  public static void sendLog(WDJAccountManager wdjAccountManager, Context context, String action, HashMap<String, String>  label) {
    // Does nothing when the manager or its log is null, so callers need no checks of their own.
    if (wdjAccountManager != null && wdjAccountManager.getLog() != null) {
      wdjAccountManager.getLog().sendLog(context, action, label);
    }
  }

  public static void logClick(View view, String nextPage, ViewLogPackage.Element element, ViewLogPackage.Action action,
                              String label) {
    // Attaches the view with its next page, adds the click action, then sends, all on the same
    // view.
    ActivityLifecycleDispatcher.getInstance().attachView(view, nextPage).addAction(view, element, action, label).send(view);
  }

  public static void logTaskEvent(TaskEvent.Builder builder) {
    logTaskEvent(builder, EXTRA_BUILDER);
  }

  public static void logTaskEvent(TaskEvent.Builder builder, ExtraPackage.Builder extraBuilder) {
    ActivityLifecycleDispatcher.getInstance().logTaskEvent(builder, extraBuilder);
  }

  public static void logStartTaskEvent(TaskEvent.Action action, TaskEvent.Result result) {
    logStartTaskEvent(action, result, "");
  }

  public static void logStartTaskEvent(TaskEvent.Action action, TaskEvent.Result result, String info) {
    // The status is fixed to START; logEndTaskEvent builds the same event with END.
    logTaskEvent(new TaskEvent.Builder().action(action).status(TaskEvent.Status.START).result(result).result_info(info));
  }

  public static void logEndTaskEvent(TaskEvent.Action action, TaskEvent.Result result) {
    logEndTaskEvent(action, result, "");
  }

  public static void logEndTaskEvent(TaskEvent.Action action, TaskEvent.Result result, String info) {
    logTaskEvent(new TaskEvent.Builder().action(action).status(TaskEvent.Status.END).result(result).result_info(info));
  }

}
