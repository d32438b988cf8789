/*
 * Immutable pairing of an event kind with the calendar events it concerns; the list reference is
 * stored as given.
 */
package com.brarofen.roshan.business.calendar;

import java.util.List;

import app.core.CalendarEvent;

public class CalendarEventMessage {

  public enum Type {
    LOADED, ALARM, EXPIRED
  }

  public final Type type;
  public final List<CalendarEvent> events;

  public CalendarEventMessage(Type type, List<CalendarEvent> events) {
    this.type = type;
    this.events = events;
  }

}
