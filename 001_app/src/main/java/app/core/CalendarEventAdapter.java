package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;
import com.brarofen.roshan.base.util.DateUtil;

/**
 * Rows of today's calendar events: begin time (or "all day") and title.
 */
public class CalendarEventAdapter extends CardRecyclerAdapter {

  @Override
  protected Presenter createItemHolder(ViewGroup parent, int viewType) {
    View view = ViewInflater.inflate(parent, R.layout.calendar_event_item);
    return new Presenter(view).add(R.id.time, new EventTimeBinder()).add(R.id.title, new ModelFieldBinder());
  }

  /**
   * The time follows the 24-hour setting at each bind, so a rebind after it changes shows the new
   * form.
   */
  static class EventTimeBinder extends ModelPresenter {

    @Override
    protected void bind2(Model model) {
      CalendarEvent event = (CalendarEvent) model.getExtra(R.id.calendar_event);
      TextView text = (TextView) getView();
      if (event == null || event.allDay) {
        text.setText(R.string.all_day_event_time);
      } else {
        text.setText(DateUtil.getTimeText(event.beginTime, RomSettings.is24HourFormat()));
      }
    }
  }
}
