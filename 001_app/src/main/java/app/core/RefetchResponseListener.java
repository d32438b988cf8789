/*
 * Handles the reply to a full scene refetch sent by RefreshScheduler.RefetchTask. It clears the
 * task's in-progress flag and rewrites the stored last-refetch time, so the scheduler's interval
 * check fires after a backoff delay rather than a full interval.
 */
package app.core;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.scene.SceneRequestController;
import com.brarofen.roshan.business.scene.SceneRequestController.Result;

class RefetchResponseListener extends SceneRequestController.EmptyRequestCallback {

  final RefreshScheduler.RefetchTask task;

  RefetchResponseListener(RefreshScheduler.RefetchTask task) {
    super();
    this.task = task;
  }

  @Override
  public void onResult(Result result) {
    super.onResult(result);
    EventLogger.logEvent(RefreshScheduler.LOG_TAG, "refetch onResponse, result=" + result);
    // Cleared before the switch so a later tick can start another refetch, whatever the result.
    task.inProgress = false;
    switch (result) {
      case OK:
        RoshanApplication.getEnvironment().putLong("last_refetch_all_scene_time",
            task.context.getUserDataManager().snapshot().timeData.currentTimeMillis);
        break;
      case VOLLEY_ERROR:
      case STATUS_ERROR:
        task.failCount += 1;
        EventLogger.logFailure(RefreshScheduler.LOG_TAG, "refetch fails = " + task.failCount);
        long retryAfter;
        if (task.failCount > 3) {
          retryAfter = RefreshScheduler.RefetchTask.REFETCH_INTERVAL;
          task.failCount = 0; // reset;
        } else {
          retryAfter = RefreshScheduler.getRetryDelay(task.failCount);
        }
        // The stored time is backdated by REFETCH_INTERVAL, so the check now - last >
        // REFETCH_INTERVAL passes once retryAfter has elapsed. For example, on the second failure
        // retryAfter is 240000, so the refetch runs again about 4 minutes later. After the fourth
        // failure the stored time is simply now, which means a full interval wait.
        RoshanApplication
            .getEnvironment()
            .putLong(
                "last_refetch_all_scene_time",
                task.context.getUserDataManager().snapshot().timeData.currentTimeMillis
                    - RefreshScheduler.RefetchTask.REFETCH_INTERVAL + retryAfter);
        break;
    }

  }

}
