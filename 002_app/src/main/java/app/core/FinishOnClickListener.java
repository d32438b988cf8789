package app.core;

import android.view.View;

import com.brarofen.talbevan.activity.SettingDialogActivity;

public final class FinishOnClickListener implements View.OnClickListener {

    final SettingDialogActivity activity;

    public FinishOnClickListener(SettingDialogActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Goes through the delayed finish override, so the task moves back before the activity
        // closes.
        activity.finish();
    }

}
