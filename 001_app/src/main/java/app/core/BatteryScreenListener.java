/*
 * Feeds device events to the owner: battery data updates the bolt icon, and the screen state
 * pauses or resumes the unlock arrow.
 */
package app.core;

import com.brarofen.userdata.data.BatteryData;
import com.brarofen.userdata.data.ScreenData;

class BatteryScreenListener extends UserDataAdapter {
    final KeyguardMainFrame owner;
    BatteryScreenListener(KeyguardMainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void onBatteryData(BatteryData batteryData) {
        owner.updateBoltVisibility(batteryData);
    }

    @Override
    public void onScreenData(ScreenData screenData) {
        // Screen off hides the arrow with a pause; screen on resumes it.
        if (screenData.screenOn) {
            owner.unlockArrow.resume();
        } else {
            owner.unlockArrow.hideWithPause();
        }
    }
}
