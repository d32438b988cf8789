/*
 * Relays a one-key setting run to the settings screen and logs each callback. Start shows a
 * floating mask, and progress shows a step hint with the current and total counts. A finished item
 * is only logged. Completion and error both relaunch settings with a source tag naming which one
 * happened, then dismiss the mask.
 */
package app.core;

import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class SettingsProgressListener implements OneKeySettingManager.OneKeyProgressListener
{
    final SettingsActivity activity;

    public SettingsProgressListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart(){
        EventLogger.logEvent("SettingsActivity", "onStart");
        SettingsActivity.showOneKeyFloatingMaskFrom(activity);
    }

    @Override
    public void onProgress(int total, int now){
        EventLogger.logEvent("SettingsActivity", "onProgress, " + now + " of " + total);
        SettingsActivity.showOneKeyStepHintFor(activity, now, total);
    }

    @Override
    public void onItemFinished(int item){
        EventLogger.logEvent("SettingsActivity", "onItem " + item + " set");
    }

    @Override
    public void onComplete(){
        EventLogger.logEvent("SettingsActivity", "onComplete");
        // The relaunch comes before the mask is dismissed, here and in onError alike.
        SettingsActivity.launchWithSource("from_executor_complete");
        SettingsActivity.dismissFloatingMask(activity);
    }

    @Override
    public void onError(int code){
        EventLogger.logEvent("SettingsActivity", "onFail " + code);
        SettingsActivity.launchWithSource("from_executor_failure");
        SettingsActivity.dismissFloatingMask(activity);
    }
}
