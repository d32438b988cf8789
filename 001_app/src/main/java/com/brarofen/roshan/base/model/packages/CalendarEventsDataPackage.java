/*
 * Wraps a list of calendar event messages as a single Wire message with one repeated field at tag
 * 1, built through its Builder in the same way as the event type.
 */
package com.brarofen.roshan.base.model.packages;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;

public final class CalendarEventsDataPackage extends Message {

  public static final List<CalendarEventDataPackage> DEFAULT_EVENTS = Collections.emptyList();

  @ProtoField(tag = 1, label = Label.REPEATED)
  public final List<CalendarEventDataPackage> events;

  private CalendarEventsDataPackage(Builder builder) {
    super(builder);
    this.events = immutableCopyOf(builder.events);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CalendarEventsDataPackage)) return false;
    CalendarEventsDataPackage o = (CalendarEventsDataPackage) other;
    // Two wrappers are equal when their event lists are equal, which compares the events pairwise
    // in order using each event's own equals.
    return equals(events, o.events);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A null list hashes to 1 rather than 0, so the value gets cached in the inherited field and
    // reused after the first call.
    return result != 0 ? result : (hashCode = events != null ? events.hashCode() : 1);
  }

  public static final class Builder extends Message.Builder<CalendarEventsDataPackage> {
    public List<CalendarEventDataPackage> events;

    public Builder() {
    }

    public Builder(CalendarEventsDataPackage message) {
      super(message);
      if (message == null) return;
      this.events = copyOf(message.events);
    }

    public Builder events(List<CalendarEventDataPackage> events) {
      // checkForNulls runs only in this setter, so assigning the public field directly skips it.
      this.events = checkForNulls(events);
      return this;
    }

    @Override
    public CalendarEventsDataPackage build() {
      return new CalendarEventsDataPackage(this);
    }
  }
}
