/*
 * Runs periodic scene upkeep on a main-looper Handler. Each tick, posted every TICK_INTERVAL, may
 * send a timer trigger, lets the store expire suggestions, may start a full refetch, and otherwise
 * requests the scenes that are due. TimerTriggerTask and RefetchTask each keep an in-progress flag
 * and a fail count, and compare now with a timestamp kept in the application environment.
 * SceneRefreshTracker keeps in-flight ids, failure counts and retry times per scene. The response
 * listeners clear the flags and rewrite those timestamps or maps, which steers later ticks.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.brarofen.photon.proto.Trigger;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.scene.SceneRequestController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class RefreshScheduler {

  static final String LOG_TAG = RefreshScheduler.class.getSimpleName();
  private final SceneDataStore dataStore;
  private final AppHost host;
  private final SceneRequestController requestController;
  private final TickRunnable tickTask;
  private final Handler handler = new Handler(Looper.getMainLooper());

  RefreshScheduler(AppHost host, SceneDataStore dataStore, SceneRequestController requestController) {
    super();
    this.host = host;
    this.dataStore = dataStore;
    this.requestController = requestController;
    this.tickTask = new TickRunnable();
  }

  /**
   * Posts only the first tick; each run posts the next one itself, so calling this twice leaves
   * two tick chains.
   */
  protected void schedule() {
    handler.postDelayed(tickTask, Constants.TICK_INTERVAL);
  }

  protected void cancel() {
    handler.removeCallbacks(tickTask);
  }

  protected void refreshExpiredScenes() {
    tickTask.refreshTracker.refreshDueScenes();
  }

  /**
   * Cancels the pending tick first because run() posts its own successor.
   */
  protected void runNow() {
    cancel();
    tickTask.run();
  }

  /**
   * Sends a timer trigger at once unless one is already pending.
   */
  protected void stopTimerTrigger() {
    tickTask.timerTask.startTimerTrigger();
  }

  /**
   * Starts a full refetch at once unless one is already pending.
   */
  protected void stopRefetch() {
    tickTask.refetchTask.startRefetch();
  }

  /**
   * Requests every known scene id except those in flight or still waiting out a retry delay.
   */
  protected void refreshScenesAt() {
    tickTask.refreshTracker.requestRefresh(dataStore.getSceneIds(),
        host.getUserDataManager().snapshot().timeData.currentTimeMillis);
  }

  class TickRunnable implements Runnable {

    private final RefetchTask refetchTask;
    private final SceneRefreshTracker refreshTracker;
    private final TimerTriggerTask timerTask;

    private TickRunnable() {
      timerTask = new TimerTriggerTask(requestController, host);
      refetchTask = new RefetchTask(requestController, host);
      refreshTracker = new SceneRefreshTracker(requestController, host, dataStore);
    }

    @Override
    public void run() {
      long now = host.getUserDataManager().snapshot().timeData.currentTimeMillis;
      EventLogger.logEvent(LOG_TAG, "check tick start");
      timerTask.shouldTrigger(now);

      dataStore.expireSuggestions(now);

      // Returns true only while a refetch is already pending, and per-scene refreshes are skipped
      // for that tick. When this call starts a refetch it returns false, and the refresh below
      // still runs.
      if (refetchTask.shouldRefetch(now)) {
        scheduleNext();
        return;
      }

      refreshTracker.refreshIfNeeded(now);
      EventLogger.logEvent(LOG_TAG, "check tick end");
      scheduleNext();
    }


    private void scheduleNext() {
      handler.postDelayed(this, Constants.TICK_INTERVAL);
      // Records the next tick in uptime milliseconds, not in wall-clock time.
      RoshanApplication
          .getEnvironment()
          .putLong("next_scene_update_time",
              SystemClock.uptimeMillis() + Constants.TICK_INTERVAL);
    }
  }

  // 1, 4, 16, ... minutes
  static long getRetryDelay(int failCount) {
    // Result in ms: a count of 1 gives 60000 and 3 gives 960000. The listeners pass only counts 1
    // to 3.
    return (long) (Math.pow(4.0, failCount - 1) * 60.0 * 1000.0);
  }

  static class TimerTriggerTask {

    static final long TIMER_INTERVAL = Constants.TIMER_BASE_INTERVAL * 6;

    /**
     * Set once a request is sent and cleared by the response listener; while set, no further
     * request is sent.
     */
    boolean inProgress = false;

    int failCount = 0;

    private final SceneRequestController requestController;
    final AppHost context;

    private TimerTriggerTask(SceneRequestController requestController, AppHost context) {
      super();
      this.requestController = requestController;
      this.context = context;
    }

    /**
     * With no stored time the default of 0 makes the first check send a request. There is no
     * Math.abs here, so if the clock goes back, the trigger waits until now passes the stored time
     * plus TIMER_INTERVAL.
     */
    public boolean shouldTrigger(long now) {
      if (inProgress)
        return true;
      long lastTimerTime =
          RoshanApplication.getEnvironment().getLong("last_timer_trigger_time", 0);
      if (now - lastTimerTime > TIMER_INTERVAL) {
        startTimerTrigger();
        return false;
      }
      return false;
    }

    private void startTimerTrigger() {
      if (inProgress)
        return;
      EventLogger.logEvent(LOG_TAG, "timer trigger start");
      Trigger trigger = buildTimerTrigger();
      requestController.requestTrigger(trigger, new TimerTriggerResponseListener(this));
      inProgress = true;
    }

    private static Trigger buildTimerTrigger() {
      return new Trigger.Builder().source(Trigger.Source.TIMER).build();
    }
  }

  static class RefetchTask {

    static final long REFETCH_INTERVAL = Constants.REFETCH_INTERVAL;

    int failCount;
    boolean inProgress = false;
    private final SceneRequestController requestController;
    final AppHost context;

    private RefetchTask(SceneRequestController requestController, AppHost context) {
      this.requestController = requestController;
      this.context = context;
    }

    /**
     * Math.abs means a clock moved back by more than REFETCH_INTERVAL also starts a refetch. A
     * missing stored time defaults to 0, so the first tick refetches.
     */
    public boolean shouldRefetch(long now) {
      if (inProgress)
        return true;
      long lastRefetchAll =
          RoshanApplication.getEnvironment().getLong("last_refetch_all_scene_time", 0);
      if (Math.abs(now - lastRefetchAll) > REFETCH_INTERVAL) {
        startRefetch();
        return false;
      }
      return false;
    }

    private void startRefetch() {
      if (inProgress)
        return;
      EventLogger.logEvent(LOG_TAG, "refetch start");
      requestController.refresh(new RefetchResponseListener(this));
      inProgress = true;
    }

  }

  static class SceneRefreshTracker {

    private static final long REFRESH_INTERVAL = Constants.TICK_INTERVAL;
    /**
     * Ids with a request outstanding; the response listener removes them on any result.
     */
    final List<Long> inFlightIds = new ArrayList<Long>();
    Map<Long, Integer> failureCounts = new HashMap<Long, Integer>();
    /**
     * Earliest wall-clock millis at which a failed id may be requested again.
     */
    Map<Long, Long> retryAfter = new HashMap<Long, Long>();
    /**
     * When each id was last requested; this map is read only by refreshDueScenes.
     */
    private final Map<Long, Long> lastRefreshTimes = new HashMap<Long, Long>();
    private final SceneRequestController requestController;
    final AppHost context;
    final SceneDataStore dataStore;

    private SceneRefreshTracker(SceneRequestController requestController, AppHost context, SceneDataStore dataStore) {
      super();
      this.requestController = requestController;
      this.context = context;
      this.dataStore = dataStore;
    }

    public boolean refreshIfNeeded(long now) {
      return requestRefresh(dataStore.findScenesDueUpdate(now), now);
    }

    /**
     * If any open scene was never requested, or was last requested more than one tick interval
     * ago, this requests every open scene that is not in flight or waiting to retry.
     */
    public void refreshDueScenes() {
      long now = context.getUserDataManager().snapshot().timeData.currentTimeMillis;
      List<Long> ids = dataStore.getOpenSceneIds();
      if (hasStaleEntry(ids, now, lastRefreshTimes)) {
        requestRefresh(ids, now);
        // Runs on the list already filtered by requestRefresh, so entries for skipped ids are
        // dropped too and those ids count as stale on the next call.
        pruneStale(ids);
      }
    }

    /**
     * Filters ids in place, so the caller's list must support Iterator.remove. Example: with 5 in
     * flight and 7 due to retry a minute from now, [5, 7, 9] becomes [9] and only 9 is requested.
     */
    private boolean requestRefresh(List<Long> ids, long now) {
      // remove in-flight scenes and scenes whose retry time has not come yet
      Iterator<Long> iter = ids.iterator();
      while (iter.hasNext()) {
        Long id = iter.next();
        if (inFlightIds.contains(id)) {
          iter.remove();
        } else if (retryAfter.containsKey(id)) {
          if (now < retryAfter.get(id))
            iter.remove();
        }
      }
      if (ListUtils.isEmpty(ids)) {
        return false;
      }
      EventLogger.logEvent(LOG_TAG, "refresh start, ids: " + TextUtils.join(",", ids));
      // The listener keeps this same list, so it clears state for exactly the ids that were sent.
      requestController.requestScenes(ids, new RefreshResponseListener(this, ids));
      inFlightIds.addAll(ids);
      markRefreshed(ids, now);
      return true;
    }

    private void markRefreshed(List<Long> ids, long now) {
      for (long id : ids) {
        lastRefreshTimes.put(id, now);
      }
    }

    private void pruneStale(List<Long> ids) {
      Iterator<Map.Entry<Long, Long>> iter = lastRefreshTimes.entrySet().iterator();
      while (iter.hasNext()) {
        if (!ids.contains(iter.next().getKey()))
          iter.remove();
      }
    }

    /**
     * A backwards clock jump beyond REFRESH_INTERVAL also counts as stale; an empty list gives
     * false.
     */
    private static boolean hasStaleEntry(List<Long> ids, long now, Map<Long, Long> refreshTimes) {
      for (long id : ids) {
        if (!refreshTimes.containsKey(id)) {
          return true;
        }
        if (Math.abs(refreshTimes.get(id) - now) > REFRESH_INTERVAL) {
          return true;
        }
      }
      return false;
    }
  }
}
