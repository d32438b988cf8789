/*
 * Delayed half of TemporaryDisableClickListener: turns the settings activity's keyguard check box
 * back on when the posted work runs.
 */
package app.core;

import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

class ReEnableRunnable implements Runnable
{
    final TemporaryDisableClickListener button;

    ReEnableRunnable (TemporaryDisableClickListener button)
    {
        this.button = button;
    }

    @Override
    public void run() {
        SettingsActivity.getKeyguardCheckBox(button.activity).setEnabled(true);
    }
}
