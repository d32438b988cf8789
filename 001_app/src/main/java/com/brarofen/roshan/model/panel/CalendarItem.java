/*
 * Wraps one calendar event as a keyguard item with a constant key, priority 2 and a timestamp of
 * 0, and builds its text with CalendarTextUtil.format; the dismissed flag starts false and only
 * callers change it.
 */
package com.brarofen.roshan.model.panel;

import internal.CalendarEvent;
import internal.CalendarTextUtil;
import internal.KeyguardItem;

public class CalendarItem implements KeyguardItem {
  public final CalendarDataType dataType;
  public final CalendarEvent event;
  public boolean dismissed = false;

  public CalendarItem(CalendarEvent event, CalendarDataType dataType) {
    this.event = event;
    this.dataType = dataType;
  }

  @Override
  public String getKey() {
    // The same constant key is returned for every CalendarItem.
    return "keyguard_calendar";
  }

  @Override
  public int getPriority() {
    return 2;
  }

  @Override
  public long getTimestamp() {
    return 0;
  }

  @Override
  public String getContent() {
    return CalendarTextUtil.format(event);
  }

  public enum CalendarDataType {
    ALLDAY, NORMAL_ONGOING, NORMAL_COMING, NORMAL
  }
}
