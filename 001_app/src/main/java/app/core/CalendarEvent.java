package app.core;

import com.brarofen.api.proto.Entity;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;

/**
 * One occurrence of a calendar event: the event id, its title and place, when it begins and ends
 * (ms), and whether it lasts all day.
 */
public class CalendarEvent {

  public final long eventId;
  public final String title;
  public final String subtitle;
  public final long beginTime;
  public final long endTime;
  public final boolean allDay;

  public CalendarEvent(long eventId, String title, String subtitle, long beginTime, long endTime,
      boolean allDay) {
    this.eventId = eventId;
    this.title = title;
    this.subtitle = subtitle;
    this.beginTime = beginTime;
    this.endTime = endTime;
    this.allDay = allDay;
  }

  /**
   * A card model with the event id, title, place and begin time; the event itself goes along as
   * the model's extra R.id.calendar_event, for the parts the entity has no field for.
   */
  public Model toModel() {
    Model model = new Model(new Entity.Builder()
        .id(eventId)
        .title(title)
        .sub_title(subtitle)
        .datePublished(beginTime)
        .build());
    model.putExtra(R.id.calendar_event, this);
    return model;
  }
}
