/*
 * Stores the password screen's camera-shortcut switch under "pw_camera_shortcut" in the local
 * config store, then logs it as SELECT or UNSELECT with the item "camera_unlock_password".
 */
package app.core;

import android.widget.CompoundButton;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.PasswordConfigActivity;

public class PasswordCameraShortcutCheckedListener implements CompoundButton.OnCheckedChangeListener {

  final PasswordConfigActivity activity;

  public PasswordCameraShortcutCheckedListener(PasswordConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // This writes to the local config store reached through activity.app, not to the getPrefs
    // store that the preferences-screen toggles use.
    activity.app.getLocalConfigStore()
        .setBoolean("pw_camera_shortcut", isChecked);

    ServiceLocator.getInstance().getLogger()
        .logElement(buttonView,
            Logger.Module.SETTINGS,
            ViewLogPackage.Element.LIST_ITEM,
            isChecked ? ViewLogPackage.Action.SELECT : ViewLogPackage.Action.UNSELECT, "camera_unlock_password", null)
        .unbindView(buttonView);
  }
}
