/*
 * Saves the home-screen shortcut switch under "shortcut_on_home" each time it changes, and logs
 * the change as select or unselect.
 */
package app.core;

import android.widget.CompoundButton;

import com.brarofen.logv3.model.packages.ViewLogPackage.Action;
import com.brarofen.logv3.model.packages.ViewLogPackage.Element;
import com.brarofen.ripple_framework.log.Logger.Module;
import com.brarofen.roshan.snaplock.activity.settings.AppConfigActivity;

public class ShortcutOnHomeListener implements CompoundButton.OnCheckedChangeListener {

  final AppConfigActivity activity;

  public ShortcutOnHomeListener(AppConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    activity.app.getLocalConfigStore().setBoolean("shortcut_on_home", isChecked);
    // The log entry is named "show_shortcut_on_mainframe", not the config key, and the button is
    // unbound from the returned log object right after logging.
    ServiceLocator.getInstance().getLogger().logElement(
        compoundButton, Module.SETTINGS, Element.LIST_ITEM,
        isChecked ? Action.SELECT : Action.UNSELECT, "show_shortcut_on_mainframe", null).unbindView(compoundButton);
  }
}
