/*
 * Shows a calendar row's time text and a countdown. It stores the bound event so that
 * refreshTimeDisplay can redraw both without new data.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.base.util.DateUtil;

public class CalendarTimeHolder extends TimeFormatAwareView {

  private CalendarEvent event;

  @Override
  protected void onBind(Object data) {
    super.onBind(data);
    if (data == null) {
      return;
    }

    CalendarControlItem calendar = (CalendarControlItem) data;
    this.event = calendar.event;

    bindTime();
    bindCountdown();
  }

  private void bindTime() {
    if (event == null) {
      return;
    }

    TextView text = (TextView) getViewHelper().find(R.id.event_time).getCurrentView();
    long currentTimeMillis = System.currentTimeMillis();
    boolean is24HourFormat = RomSettings.is24HourFormat();

    // All-day events show a fixed label. An event in progress (begin <= now <= end, both ends
    // inclusive) shows its end time, and any other event shows its begin time, in 12- or 24-hour
    // form per the system setting.
    if (event.allDay)
      text.setText(R.string.all_day_event_time);
    else if (event.beginTime <= currentTimeMillis && currentTimeMillis <= event.endTime)
      text.setText(getContext().getString(R.string.calendar_event_end_time,
          DateUtil.getTimeText(event.endTime, is24HourFormat)));
    else
      text.setText(DateUtil.getTimeText(event.beginTime, is24HourFormat));
  }

  /**
   * Three hours in milliseconds: 3 * 60 * 60 * 1000 = 10,800,000.
   */
  private static final long UP_TIME_THRESHOLD = 3 * 60 * 60 * 1000;

  private void bindCountdown() {
    if (event == null) {
      return;
    }

    TextView text = (TextView) getViewHelper().find(R.id.down_count).getCurrentView();
    // Hidden first so a previously bound view keeps no stale countdown when the checks below
    // return early.
    text.setVisibility(View.INVISIBLE);
    long currentTimeMillis = System.currentTimeMillis();
    // The countdown shows only for a timed event, from three hours before its begin up to its end.
    // For begin 14:00 and end 15:00 it shows from 11:00 through 15:00 and is hidden at 10:59 or
    // 15:01.
    if (event.allDay
        || ((event.beginTime - UP_TIME_THRESHOLD) > currentTimeMillis || currentTimeMillis > event.endTime)) {
      return;
    }

    text.setVisibility(View.VISIBLE);
    text.setText(DateUtil.getCountDownText(event.beginTime, false));
  }

  @Override
  protected void refreshTimeDisplay() {
    bindTime();
    bindCountdown();
  }
}
