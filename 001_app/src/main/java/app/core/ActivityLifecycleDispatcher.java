package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.squareup.wire.Message;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Usage-log dispatcher: screens report their lifecycle, code reports task events, start events
 * and clicks. There is no upload endpoint, so each event goes to the debug log. It also keeps the
 * page tag and label that a click logged on a view, for findLogTag and findLogText.
 */
public class ActivityLifecycleDispatcher {

  private static final String TAG = "ActivityLifecycle";

  private static ActivityLifecycleDispatcher instance;

  private final Map<View, LogTag> viewTags = new WeakHashMap<View, LogTag>();
  private final Map<View, String> viewTexts = new WeakHashMap<View, String>();
  private int createdActivities;
  private String currentPage;

  public static synchronized ActivityLifecycleDispatcher getInstance() {
    if (instance == null) {
      instance = new ActivityLifecycleDispatcher();
    }
    return instance;
  }

  public synchronized void dispatchCreate(Activity activity, Intent intent, Bundle savedInstanceState) {
    createdActivities++;
    currentPage = activity.getClass().getName();
    // A restored activity is the same visit, not a new page view.
    DebugLog.debug(TAG, "create %s (restored: %s, open: %d)", currentPage,
        savedInstanceState != null, createdActivities);
  }

  public synchronized void dispatchDestroy(Activity activity) {
    createdActivities--;
    DebugLog.debug(TAG, "destroy %s (open: %d)", activity.getClass().getName(), createdActivities);
  }

  public synchronized void dispatchRestart(Activity activity, Intent intent) {
    currentPage = activity.getClass().getName();
    DebugLog.debug(TAG, "restart %s", currentPage);
  }

  public synchronized void dispatchNewIntent(Activity activity, Intent intent) {
    currentPage = activity.getClass().getName();
    DebugLog.debug(TAG, "new intent %s: %s", currentPage, intent);
  }

  public synchronized void dispatchUserLeaveHint(Activity activity) {
    DebugLog.debug(TAG, "user leaves %s", activity.getClass().getName());
  }

  /**
   * An application start with its launch source.
   */
  public void log(Message launchSource, Message startEvent) {
    DebugLog.debug(TAG, "start %s from %s", startEvent, launchSource);
  }

  public void logTaskEvent(Message.Builder<?> taskBuilder, Message.Builder<?> extraBuilder) {
    DebugLog.debug(TAG, "task %s extra %s", taskBuilder.build(), extraBuilder.build());
  }

  /**
   * Tags view with the page a click on it leads to; chain addAction and send to log the click.
   */
  public synchronized ActivityLifecycleDispatcher attachView(View view, String nextPage) {
    viewTags.put(view, new LogTag(nextPage));
    return this;
  }

  public synchronized ActivityLifecycleDispatcher addAction(View view, Enum<?> element,
      Enum<?> action, String label) {
    viewTexts.put(view, label);
    DebugLog.debug(TAG, "%s %s %s", element, action, label);
    return this;
  }

  public synchronized void send(View view) {
    DebugLog.debug(TAG, "click on %s -> %s (from %s)", viewTexts.get(view), viewTags.get(view),
        currentPage);
  }

  /**
   * For the alarm checks: logs how many screens are open when the alarm fires.
   */
  public com.brarofen.base.services.AlarmService.Checker getChecker() {
    return new com.brarofen.base.services.AlarmService.Checker() {
      @Override
      public void handleAlarm(android.content.Context context, com.brarofen.base.services.AlarmService.Alarm alarm) {
        DebugLog.debug(TAG, "alarm at %d, open: %d", alarm.time, createdActivities);
      }
    };
  }

  /**
   * The page tag logged on view, or null.
   */
  public static LogTag findLogTag(View view) {
    ActivityLifecycleDispatcher dispatcher = getInstance();
    synchronized (dispatcher) {
      return view == null ? null : dispatcher.viewTags.get(view);
    }
  }

  /**
   * The label logged on view, or null.
   */
  public static String findLogText(View view) {
    ActivityLifecycleDispatcher dispatcher = getInstance();
    synchronized (dispatcher) {
      return view == null ? null : dispatcher.viewTexts.get(view);
    }
  }
}
