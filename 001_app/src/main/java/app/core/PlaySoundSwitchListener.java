/*
 * Saves the lock-sound switch under play_lock_sound and logs each change as a settings list-item
 * event.
 */
package app.core;

import android.widget.CompoundButton;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.PreferencesSettingActivity;

public class PlaySoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final PreferencesSettingActivity activity;

  public PlaySoundSwitchListener(PreferencesSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean enabled) {
    PreferencesSettingActivity.getPrefs(activity).setBoolean("play_lock_sound", enabled);
    // Logs SELECT when the switch turns on and UNSELECT when it turns off, under the element name
    // lockscreen_sound, then calls unbindView with the same switch.
    ServiceLocator.getInstance().getLogger().logElement(buttonView,
        Logger.Module.SETTINGS,
        ViewLogPackage.Element.LIST_ITEM,
        (enabled ? ViewLogPackage.Action.SELECT : ViewLogPackage.Action.UNSELECT),
        "lockscreen_sound",
        null).unbindView(buttonView);
  }
}
