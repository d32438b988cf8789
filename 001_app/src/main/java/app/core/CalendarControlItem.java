/*
 * Wraps a calendar event as a calendar-type list item whose title is a key built from the event id
 * and whose score orders events within the calendar group.
 */
package app.core;

import com.brarofen.roshan.business.control.model.ControlItem;

public class CalendarControlItem implements ControlItem {
  public final CalendarEvent event;

  public CalendarControlItem(CalendarEvent event) {
    this.event = event;
  }

  @Override
  public ControlItem.ControlType getControlType() {
    return ControlItem.ControlType.CALENDAR;
  }

  @Override
  public String getTitle() {
    return calendarKey(event);
  }

  @Override
  public double getScore() {
    if (event == null) {
      return 0;
    } else {
      // All-day events score Long.MAX_VALUE. Otherwise an earlier beginTime gives a higher score,
      // so a descending sort puts it first.
      return event.allDay ? Long.MAX_VALUE : (Long.MAX_VALUE - event.beginTime);
    }
  }

  public static String calendarKey(CalendarEvent event) {
    return "calendar_" + event.eventId;
  }

}
