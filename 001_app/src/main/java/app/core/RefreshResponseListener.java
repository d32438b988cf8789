/*
 * Handles the reply to a per-scene refresh request and updates the tracker's shared failure and
 * retry maps for each id in the batch. Success clears an id's failure state, failures set a
 * growing retry delay, and repeated status errors invalidate the scene.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.roshan.business.scene.SceneRequestController;
import com.brarofen.roshan.business.scene.SceneRequestController.Result;

import java.util.List;

class RefreshResponseListener extends SceneRequestController.EmptyRequestCallback {

  final RefreshScheduler.SceneRefreshTracker tracker;
  /**
   * The same list the tracker sent with the request, after in-flight and delayed ids were filtered
   * out of it.
   */
  final List ids;

  RefreshResponseListener(RefreshScheduler.SceneRefreshTracker tracker, List ids) {
    super();
    this.tracker = tracker;
    this.ids = ids;
  }

  @Override
  public void onResult(Result result) {
    super.onResult(result);
    EventLogger.logEvent(RefreshScheduler.LOG_TAG, "update onResponse, result="
        + result
        + ", ids="
        + TextUtils.join(",", ids));
    // Frees the ids on any result so later ticks may request them again.
    tracker.inFlightIds.removeAll(ids);
    switch (result) {
      case OK:
        for (long id : (List<Long>) ids) {
          tracker.failureCounts.remove(id);
          tracker.retryAfter.remove(id);
        }
        break;
      case VOLLEY_ERROR:
      case STATUS_ERROR:
        markFailed(result == Result.STATUS_ERROR);
        break;
    }

  }

  private void markFailed(boolean logicalError) {
    long now = tracker.context.getUserDataManager().snapshot().timeData.currentTimeMillis;
    for (long id : (List<Long>) ids) {
      Integer failCount = tracker.failureCounts.get(id);
      failCount = failCount == null ? 1 : failCount + 1;
      // Counts 1 to 3 wait 1, 4 and 16 minutes. From the fourth failure on, a status error forgets
      // the id and invalidates the scene. A network error keeps counting and retries after
      // TIMER_BASE_INTERVAL each time.
      if (failCount > 3) {
        if (logicalError) {
          tracker.failureCounts.remove(id);
          tracker.retryAfter.remove(id);
          tracker.dataStore.invalidateScene(id);
        } else {
          tracker.failureCounts.put(id, failCount);
          tracker.retryAfter.put(id, now + Constants.TIMER_BASE_INTERVAL);
        }
      } else {
        tracker.failureCounts.put(id, failCount);
        tracker.retryAfter.put(id, now + RefreshScheduler.getRetryDelay(failCount));
      }
    }
  }

}
