/*
 * Feeds screen and Wi-Fi events into LocationTrigger's shared state. Turning the screen on
 * requests a user-data refresh if at least MIN_TRIGGER_INTERVAL has passed since the last
 * access-point change. On a Wi-Fi list or state event, the listener records a change time if the
 * set moved enough and replaces the stored list. It then fires the trigger once per change after
 * the interval, but only while the screen is on and the list is non-empty.
 */
package app.core;

import com.brarofen.userdata.data.NetworkData;
import com.brarofen.userdata.data.ScreenData;

class LocationScreenListener extends UserDataAdapter {
    final LocationTrigger outer;

    LocationScreenListener(LocationTrigger locationTrigger) {
        this.outer = locationTrigger;
    }

    @Override
    public void onScreenData(ScreenData data) {
        super.onScreenData(data);
        // Only the off-to-on transition counts, because outer.screenOn still holds the previous
        // state until the assignment below.
        if (data.screenOn && !outer.screenOn && Math.abs(outer.locator.getUserDataManager().snapshot().timeData.currentTimeMillis - outer.lastApChangeTime) >= LocationTrigger.MIN_TRIGGER_INTERVAL) {
            outer.locator.getUserDataManager().requestRefresh();
        }
        outer.screenOn = data.screenOn;
    }

    @Override
    public void onNetworkData(NetworkData data) {
        super.onNetworkData(data);
        if (data.lastUpdateSource == NetworkData.Source.WIFI_LIST_CHANGED
                || data.lastUpdateSource == NetworkData.Source.WIFI_STATE_CHANGED) {
            long now = outer.locator.getUserDataManager().snapshot().timeData.currentTimeMillis;
            if (outer.isAccessPointsChanged(data.accessPoints)) {
                outer.lastApChangeTime = now;
            }
            outer.setAccessPoints(data.accessPoints);
            if (Math.abs(now - outer.lastApChangeTime) >= LocationTrigger.MIN_TRIGGER_INTERVAL) {
                // Equal times mean this change has already fired, so later Wi-Fi events without a
                // new change do nothing.
                if (outer.lastTriggerTime == outer.lastApChangeTime ||
                        !outer.screenOn ||
                        outer.accessPoints.isEmpty()) {
                    return;
                }
                outer.doTrigger();
                outer.lastTriggerTime = outer.lastApChangeTime;
            }
        }
    }
}
