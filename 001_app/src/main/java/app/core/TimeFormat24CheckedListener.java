/*
 * Saves the 24-hour time toggle under "time_format_24" in the preferences from getPrefs, then logs
 * it as SELECT or UNSELECT with the item "time_format".
 */
package app.core;

import android.widget.CompoundButton;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.PreferencesSettingActivity;

public class TimeFormat24CheckedListener implements CompoundButton.OnCheckedChangeListener {

  final PreferencesSettingActivity activity;

  public TimeFormat24CheckedListener(PreferencesSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The stored flag copies the new checked state, so checking writes true and unchecking writes
    // false.
    PreferencesSettingActivity.getPrefs(activity).setBoolean("time_format_24", isChecked);

    // Logging runs after the write, so it is skipped if the write throws; unbindView then gets the
    // same switch.
    ServiceLocator.getInstance().getLogger()
        .logElement(buttonView,
            Logger.Module.SETTINGS,
            ViewLogPackage.Element.LIST_ITEM,
            isChecked ? ViewLogPackage.Action.SELECT : ViewLogPackage.Action.UNSELECT, "time_format", null)
        .unbindView(buttonView);
  }

}
