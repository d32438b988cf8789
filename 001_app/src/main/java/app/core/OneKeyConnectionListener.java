package app.core;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

/**
 * On each engine connection, opens the settings screen only when the one-key flow asked for it.
 */
class OneKeyConnectionListener implements AccessAdditionApplier.EngineListener {

    final OneKeySettingManager owner;

    OneKeyConnectionListener(OneKeySettingManager owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected() {
        EventLogger.logEvent("OneKeySettingManager", "onServiceConnected");

        if (!RoshanApplication.getEnvironment().getBoolean("access_guide_by_one_key", false)) {
            return;
        }
        SettingsActivity.launchWithSource("from_service");

        // Clearing the flag after launching makes this one-shot, so later reconnections don't
        // reopen settings.
        RoshanApplication.getEnvironment().putBoolean("access_guide_by_one_key", false);
    }
}
