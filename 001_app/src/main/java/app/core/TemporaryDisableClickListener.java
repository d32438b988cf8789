/*
 * Disables the keyguard check box on each click and posts ReEnableRunnable on it to turn it back
 * on 3000 ms later. While disabled, the box ignores further taps.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class TemporaryDisableClickListener implements View.OnClickListener
{
    final SettingsActivity activity;

    public TemporaryDisableClickListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingsActivity.getKeyguardCheckBox(activity).setEnabled(false);
        SettingsActivity.getKeyguardCheckBox(activity).postDelayed(new ReEnableRunnable(this), 1000 * 3);
    }
}
