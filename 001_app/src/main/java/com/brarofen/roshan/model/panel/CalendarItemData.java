/*
 * A panel entry wrapping one calendar event, with its data type, extra data and a selection flag.
 * It always reports the Calendar group. Its key is "calendar_" followed by the event id, e.g. id
 * 42 gives calendar_42, so data must be non-null before getKey is called.
 */
package com.brarofen.roshan.model.panel;

import app.model.CalendarEvent;
import app.model.CalendarExtra;

public final class CalendarItemData extends PanelItem {

  public CalendarEvent data;
  public boolean selected = false;
  public CalendarDataType dataType;
  public CalendarExtra extra;

  public CalendarItemData(CalendarEvent data, CalendarDataType dataType,
                          CalendarExtra extra) {
    this.data = data;
    this.dataType = dataType;
    this.extra = extra;
  }

  @Override
  public final PanelGroup getGroup() {
    return CalendarItemData.PanelGroup.Calendar;
  }

  @Override
  public final String getKey() {
    return "calendar_" + String.valueOf(data.id);
  }

  public enum CalendarDataType {
    ALLDAY, NORMAL_ONGOING, NORMAL_COMING, NORMAL
  }
}
