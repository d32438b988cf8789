/*
 * Holds the settings shortcuts as a settings-type item with a fixed title, so addItem replaces any
 * earlier settings item. Its score is a constant 0.
 */
package app.core;

import com.brarofen.roshan.business.control.model.ControlItem;
import com.brarofen.roshan.business.control.model.SettingsShortcut;

public class SettingsControlItem implements ControlItem {

  public final SettingsShortcut[] shortcuts;

  public SettingsControlItem(SettingsShortcut[] shortcuts) {
    this.shortcuts = shortcuts;
  }

  @Override
  public ControlItem.ControlType getControlType() {
    return ControlItem.ControlType.SETTINGS;
  }

  @Override
  public String getTitle() {
    return "settings";
  }

  @Override
  public double getScore() {
    return 0;
  }

}
