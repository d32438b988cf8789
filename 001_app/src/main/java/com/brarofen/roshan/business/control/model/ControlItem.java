/*
 * A control entry that exposes its category, a title and a numeric score; each category carries a
 * fixed flag, which is true for SCENE and CALENDAR.
 */
package com.brarofen.roshan.business.control.model;

public interface ControlItem {

  ControlType getControlType();

  String getTitle();

  double getScore();

  enum ControlType {
    WEATHER(false),
    SETTINGS(false),
    SCENE(true),
    CALENDAR(true);

    private final boolean removeHint;

    private ControlType(boolean removeHint) {
      this.removeHint = removeHint;
    }

    public boolean removeHint() {
      return removeHint;
    }

  }

}
