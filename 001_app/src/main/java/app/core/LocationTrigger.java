/*
 * Sends a LOCATION trigger to a SceneManager listener when the nearby Wi-Fi access points have
 * changed enough and five minutes have passed since that change. start seeds the screen state,
 * default thresholds, access-point list and change time from a user-data snapshot. It then
 * requests the online thresholds and registers the user-data and config listeners. stop
 * unregisters those listeners and clears the state. The listener classes read and write the
 * package-visible fields directly, so the trigger and its listeners share one mutable state.
 */
package app.core;

import com.brarofen.photon.proto.Trigger;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.ipc.PassiveLocState;
import com.brarofen.userdata.data.NetworkData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocationTrigger {
  static final String TAG = LocationTrigger.class.getSimpleName();
  /**
   * Five minutes in milliseconds. The same gap must pass after a change both before firing and
   * before a screen-on refresh.
   */
  static final long MIN_TRIGGER_INTERVAL = Constants.MILLIS_PER_MINUTE * 5;

  private final UserDataAdapter screenListener = new LocationScreenListener(this);
  private final OnlineConfig.InputListener configListener = new LocationTriggerConfigListener(this);
  private final SceneManager.TriggerListener triggerSink;

  /**
   * This is replaced by online config and is only carried into getState.
   */
  int minRssi;
  /**
   * The share of stored access points that must disappear before isAccessPointsChanged reports a
   * change. It is 0.4 until config overrides it.
   */
  double apChangeRate;
  final AppHost locator;

  boolean screenOn;
  final List<NetworkData.AccessPointInfo> accessPoints = new ArrayList<NetworkData.AccessPointInfo>();
  long lastApChangeTime;
  long lastTriggerTime;

  public LocationTrigger(AppHost locator, SceneManager.TriggerListener triggerSink) {
    this.locator = locator;
    this.triggerSink = triggerSink;
  }

  public void start() {
    screenOn = locator.getUserDataManager().snapshot().screenData.screenOn;
    // Defaults are set before listenConfig, so a config reply that arrives later overwrites them.
    minRssi = -64;
    apChangeRate = 0.4;
    listenConfig();

    locator.getOnlineConfig().addListener(configListener);
    setAccessPoints(locator.getUserDataManager().snapshot().networkData.accessPoints);
    // The start time counts as a change. With lastTriggerTime at 0, the first qualifying Wi-Fi
    // event five minutes later fires even if the list has not moved.
    lastApChangeTime = locator.getUserDataManager().snapshot().timeData.currentTimeMillis;
    lastTriggerTime = 0;
    locator.getUserDataManager().addListener(screenListener);
  }

  public void stop() {
    locator.getUserDataManager().removeListener(screenListener);
    locator.getOnlineConfig().removeListener(configListener);
    setAccessPoints(null);
    // reset states
    lastApChangeTime = 0;
    lastTriggerTime = 0;
  }

  public PassiveLocState getState() {
    return new PassiveLocState(minRssi, apChangeRate, lastApChangeTime, lastTriggerTime);
  }

  final void listenConfig() {
    locator.getOnlineConfig().fetchItems(
        Entry.UserDataConfig.USER_DATA_CONFIG,
        new UserDataConfigListener(this));
  }

  /**
   * Copies the input into the held list; null or empty input leaves the held list empty.
   */
  final void setAccessPoints(List<NetworkData.AccessPointInfo> aps) {
    accessPoints.clear();
    if (ListUtils.isEmpty(aps)) {
      return;
    }
    accessPoints.addAll(aps);
  }

  /**
   * Counts the stored access points whose bssid is missing from the new list and compares that
   * share to apChangeRate. For example, 5 stored with 3 still present gives 2/5 = 0.4, which is
   * not above 0.4. Newly appeared access points do not count, and an empty stored list counts as
   * changed whenever the new list has entries.
   */
  final boolean isAccessPointsChanged(List<NetworkData.AccessPointInfo> aps) {
    int totalAp = accessPoints.size();
    if (accessPoints.isEmpty()) {
      return !ListUtils.isEmpty(aps);
    }
    Set<String> currentBssidSet = new HashSet<String>();
    if (!ListUtils.isEmpty(aps)) {
      for (NetworkData.AccessPointInfo ap : aps) {
        currentBssidSet.add(ap.bssid);
      }
    }
    for (NetworkData.AccessPointInfo ap : accessPoints) {
      if (currentBssidSet.contains(ap.bssid)) {
        totalAp--;
      }
    }
    EventLogger.logEvent(TAG, "isAccessPointsChanged, appChangeCount:"
        + totalAp + ", apTotalCount:" + accessPoints.size() + " , apChangeRate:" + apChangeRate);
    return (totalAp * 1.0 / accessPoints.size()) > apChangeRate;
  }

  final void doTrigger() {
    EventLogger.logEvent(TAG, "doTrigger");
    triggerSink.onTrigger(buildTrigger());
  }

  private static Trigger buildTrigger() {
    return new Trigger.Builder()
        .source(Trigger.Source.LOCATION)
        .build();
  }

}
