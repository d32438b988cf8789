/*
 * Saves the brighten-screen notification switch under noti_brighten_screen and logs each change as
 * a settings list-item event.
 */
package app.core;

import android.widget.CompoundButton;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.PreferencesSettingActivity;

public class BrightenScreenSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final PreferencesSettingActivity activity;

  public BrightenScreenSwitchListener(PreferencesSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean enabled) {
    // The preference is written before logging, so the stored state is already updated even if the
    // log call throws.
    PreferencesSettingActivity.getPrefs(activity).setBoolean("noti_brighten_screen", enabled);
    // Logs SELECT when the switch turns on and UNSELECT when it turns off, under the element name
    // brighten_screen, then calls unbindView with the same switch.
    ServiceLocator.getInstance().getLogger().logElement(buttonView,
        Logger.Module.SETTINGS,
        ViewLogPackage.Element.LIST_ITEM,
        (enabled ? ViewLogPackage.Action.SELECT : ViewLogPackage.Action.UNSELECT),
        "brighten_screen", null).unbindView(buttonView);
  }
}
