/*
 * Saves the Fahrenheit display toggle under "show_fahrenheit_temp" in the preferences from
 * getPrefs, then logs the change as SELECT or UNSELECT with the item
 * "temperature_unit_fahrenheit".
 */
package app.core;

import android.widget.CompoundButton;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.PreferencesSettingActivity;

public class FahrenheitCheckedListener implements CompoundButton.OnCheckedChangeListener {

  final PreferencesSettingActivity activity;

  public FahrenheitCheckedListener(PreferencesSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The stored flag copies the new checked state, so checking writes true and unchecking writes
    // false.
    PreferencesSettingActivity.getPrefs(activity).setBoolean("show_fahrenheit_temp", isChecked);
    // Logging runs after the write, so it is skipped if the write throws; unbindView then gets the
    // same switch.
    ServiceLocator.getInstance().getLogger()
        .logElement(buttonView,
            Logger.Module.SETTINGS,
            ViewLogPackage.Element.LIST_ITEM,
            isChecked ? ViewLogPackage.Action.SELECT : ViewLogPackage.Action.UNSELECT, "temperature_unit_fahrenheit", null)
        .unbindView(buttonView);
  }

}
