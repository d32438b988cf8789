/*
 * Wraps one calendar event with its display type and extra data as a panel item in the Calendar
 * group, plus an expanded flag that starts false and can be changed directly.
 */
package com.brarofen.roshan.ias.data;

import common.CalendarEvent;
import common.CalendarExtra;

public final class CalendarItemData extends PanelItem {

  public enum CalendarDataType {
    ALLDAY, NORMAL_ONGOING, NORMAL_COMING, NORMAL
  };

  public CalendarEvent calendar;
  public CalendarDataType dataType;
  public CalendarExtra extra;
  public boolean expanded = false;

  public CalendarItemData(CalendarEvent calendar, CalendarDataType dataType, CalendarExtra extra) {
    this.calendar = calendar;
    this.dataType = dataType;
    this.extra = extra;
  }

  @Override
  public final String getKey() {
    // An event with id 12 gives the key "calendar_12", which keeps calendar keys apart from those
    // of other panel items.
    return "calendar_" + this.calendar.id;
  }

  @Override
  public final PanelGroup getGroup() {
    return PanelGroup.Calendar;
  }
}
