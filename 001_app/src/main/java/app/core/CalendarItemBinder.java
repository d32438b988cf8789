/*
 * Attaches click handlers to a calendar row: the cover opens the calendar at the current time, and
 * the content opens this row's event. Nothing is attached when the data or its event is null.
 */
package app.core;

import android.content.Intent;

import com.brarofen.roshan.R;

public class CalendarItemBinder extends ViewBinder {

  @Override
  protected void onBind(Object data) {
    if (data == null)
      return;

    final CalendarEvent event = ((CalendarControlItem) data).event;
    if (event == null)
      return;

    getViewHelper().find(R.id.cover).setOnClickListener(new CalendarCoverClickListener(this));

    final Intent intent =
        CalendarIntents.createEventIntent(event.eventId, event.beginTime, event.endTime);
    getViewHelper().find(R.id.content_layout)
        .setOnClickListener(new CalendarEventClickListener(this, intent));
  }
}
