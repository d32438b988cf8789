package app.core;

import com.brarofen.roshan.business.control.model.ControlItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Top-to-bottom order of the card types on the lock screen's side page: weather, calendar, scene
 * notifications, then the settings shortcuts.
 */
public final class ControlOrder {

  private static final List<ControlItem.ControlType> ORDER = Collections.unmodifiableList(
      Arrays.asList(ControlItem.ControlType.WEATHER, ControlItem.ControlType.CALENDAR,
          ControlItem.ControlType.SCENE, ControlItem.ControlType.SETTINGS));

  private ControlOrder() {
  }

  public static List<ControlItem.ControlType> getOrder() {
    return ORDER;
  }
}
