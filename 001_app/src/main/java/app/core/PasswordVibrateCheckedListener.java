/*
 * Stores the password screen's vibration switch under "pw_vibration_feedback" in the local config
 * store, then logs it as SELECT or UNSELECT with the item "vibrate".
 */
package app.core;

import android.widget.CompoundButton;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.PasswordConfigActivity;

public class PasswordVibrateCheckedListener implements CompoundButton.OnCheckedChangeListener {

  final PasswordConfigActivity activity;

  public PasswordVibrateCheckedListener(PasswordConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // This writes to the local config store reached through activity.app, not to the getPrefs
    // store that the preferences-screen toggles use.
    activity.app.getLocalConfigStore()
        .setBoolean("pw_vibration_feedback", isChecked);

    ServiceLocator.getInstance().getLogger()
        .logElement(buttonView,
            Logger.Module.SETTINGS,
            ViewLogPackage.Element.LIST_ITEM,
            isChecked ? ViewLogPackage.Action.SELECT : ViewLogPackage.Action.UNSELECT, "vibrate", null)
        .unbindView(buttonView);
  }
}
