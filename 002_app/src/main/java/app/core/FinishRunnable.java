package app.core;

import com.brarofen.talbevan.activity.SettingDialogActivity;

public final class FinishRunnable implements Runnable {

    final SettingDialogActivity activity;

    public FinishRunnable(SettingDialogActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        // Runs after the 500 ms delay and closes the activity for real, bypassing the override.
        SettingDialogActivity.finishActivity(activity);
    }

}
