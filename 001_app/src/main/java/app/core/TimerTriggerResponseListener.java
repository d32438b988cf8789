/*
 * Handles the reply to a timer trigger sent by RefreshScheduler.TimerTriggerTask. It clears the
 * in-progress flag and rewrites the stored last-trigger time, so the next tick's interval check
 * decides when to trigger again.
 */
package app.core;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.scene.SceneRequestController;
import com.brarofen.roshan.business.scene.SceneRequestController.Result;

class TimerTriggerResponseListener extends SceneRequestController.EmptyRequestCallback {
  final RefreshScheduler.TimerTriggerTask task;

  TimerTriggerResponseListener(RefreshScheduler.TimerTriggerTask task) {
    super();
    this.task = task;
  }

  @Override
  public void onResult(Result result) {
    super.onResult(result);
    EventLogger.logEvent(RefreshScheduler.LOG_TAG, "timer trigger onResponse, result=" + result);
    // Cleared first so later ticks may send a trigger again, whatever the result.
    task.inProgress = false;
    switch (result) {
      case OK:
        RoshanApplication.getEnvironment().putLong("last_timer_trigger_time",
            task.context.getUserDataManager().snapshot().timeData.currentTimeMillis);
        break;
      case VOLLEY_ERROR:
      case STATUS_ERROR:
        task.failCount += 1;
        EventLogger.logFailure(RefreshScheduler.LOG_TAG, "timer trigger fails = " + task.failCount);
        long retryAfter;
        if (task.failCount > 3) {
          retryAfter = Constants.REFETCH_INTERVAL;
          task.failCount = 0; // reset;
        } else {
          retryAfter = RefreshScheduler.getRetryDelay(task.failCount);
        }
        // The stored time is now - TIMER_INTERVAL + retryAfter, so the check fires once retryAfter
        // has passed; for example, the third failure waits 16 minutes. After the fourth failure
        // the wait is REFETCH_INTERVAL and the count starts over.
        RoshanApplication
            .getEnvironment()
            .putLong(
                "last_timer_trigger_time",
                task.context.getUserDataManager().snapshot().timeData.currentTimeMillis
                    - RefreshScheduler.TimerTriggerTask.TIMER_INTERVAL + retryAfter);
        break;
    }

  }

}
