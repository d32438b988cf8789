/*
 * Writes the switch's new checked state to KEY_KEYGUARD_TURNED_ON in the app's local config store
 * on every change, including changes made in code through setChecked.
 */
package app.core;

import android.widget.CompoundButton;

import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class KeyguardSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsActivity activity;

    public KeyguardSwitchListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked)
    {
        activity.app.getLocalConfigStore().setBoolean("KEY_KEYGUARD_TURNED_ON", isChecked);
    }
}
