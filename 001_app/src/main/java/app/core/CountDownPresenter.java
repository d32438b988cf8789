/*
 * Shows a count-down text on a TextView for a scene model and keeps the text current while bound.
 * On bind it registers a user-data listener once; that listener rewrites the text on time updates,
 * and unbind removes it. The text comes from the scene's plot_description points. The first point
 * whose end_time is still ahead is used, or the last point when all have passed, and its template
 * is filled with a duration phrase built from hours, minutes, a day offset or a formatted time.
 */
package app.core;

import android.content.Context;
import android.widget.TextView;

import com.brarofen.api.proto.CountDownPoint;
import com.brarofen.api.proto.CountDownText;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CountDownPresenter extends ModelPresenter {
  final static String TAG = CountDownPresenter.class.getSimpleName();

  private final UserDataAdapter plotListener = new PlotDescriptionDataListener(this);
  /**
   * Guards against adding the listener twice across repeated binds; unbind resets it so the next
   * bind registers again.
   */
  private boolean registered = false;

  @Override
  protected void bind2(Model model) {
    if (registered == false) {
      RoshanApplication.getProcessConfig().getUserDataManager().addListener(plotListener);
      registered = true;
    }
    TextView textView = (TextView) getView();
    textView.setText(getPlotText(getContext(), getModel()));
  }

  @Override
  public void onUnbind() {
    super.onUnbind();
    if (registered) {
      RoshanApplication.getProcessConfig().getUserDataManager().removeListener(plotListener);
      registered = false;
    }
  }

  public static String getPlotText(Context context, Model sceneModel) {
    // Without a plot description the model's plain description is shown and no time is read.
    CountDownText plot_description = sceneModel.getSceneDetail().plot_description;
    if (plot_description == null) {
      return sceneModel.getDescription();
    }
    return getCountDownText(context, plot_description.point,
        RoshanApplication.getProcessConfig().getUserDataManager().snapshot().timeData.currentTimeMillis);
  }

  public static String getCountDownText(Context context, List<CountDownPoint> plots, long now) {
    // A null or empty point list yields an empty string, not the description.
    if (ListUtils.isEmpty(plots)) {
      return "";
    }
    for (CountDownPoint point : plots) {
      // Points are checked in list order and the first one ending after now wins; e.g. with ends
      // at 10:00 and 12:00 and now at 11:00, the 12:00 point is used.
      if (now < point.end_time) {
        return String.format(point.template,
            formatDuration(context, now, point.end_time.longValue()));
      }
    }
    // all plot timeout
    CountDownPoint point = plots.get(plots.size() - 1);
    // When every point has ended, the last point is filled with a negative duration, which
    // formatDuration renders as elapsed time.
    return String.format(point.template, formatDuration(context, now, point.end_time.longValue()));
  }

  private static String formatDuration(Context context, long now, long end) {
    long deltaInMillis = end - now;
    // Hours truncate toward zero and minutes come from the absolute remainder; e.g. an end 90
    // minutes in the past gives deltaInHour -1 and minuteRemainInHour 30.
    long deltaInHour = deltaInMillis / Constants.MILLIS_PER_HOUR;
    long minuteRemainInHour = Math.abs(deltaInMillis) % Constants.MILLIS_PER_HOUR / Constants.MILLIS_PER_MINUTE;
    // Four or more hours ahead shows only a clock time. A day offset of 1 or 2 from
    // Constants.getDayOffset adds the tomorrow or day-after prefix, and an offset of 3 or more
    // shows the date with the time.
    if (deltaInHour >= 4) {
      int offset = Constants.getDayOffset(end);
      if (offset >= 3) {
        return Constants.formatTime(end, new SimpleDateFormat(context.getString(R.string.plot_format_date_n_time), Locale.getDefault()));
      }
      if (offset == 2) {
        return context.getString(R.string.plot_the_day_after_tomorrow) + Constants.formatTime(end, new SimpleDateFormat(context.getString(R.string.plot_format_time), Locale.getDefault()));
      }
      if (offset == 1) {
        return context.getString(R.string.plot_tomorrow) + Constants.formatTime(end, new SimpleDateFormat(context.getString(R.string.plot_format_time), Locale.getDefault()));
      }
      return Constants.formatTime(end, new SimpleDateFormat(context.getString(R.string.plot_format_time), Locale.getDefault()));
    }
    // Between one and four hours ahead, 150 minutes reads as 2 hours and 30 minutes; the minutes
    // part is dropped when it is zero.
    if (deltaInHour >= 1) {
      if (minuteRemainInHour != 0) {
        return String.format(context.getString(R.string.plot_format_in_hours_n_minutes), deltaInHour, minuteRemainInHour);
      } else {
        return String.format(context.getString(R.string.plot_format_in_hours), deltaInHour);
      }
    } else
    // start counter begin
    if (deltaInMillis >= 0) {
      // Under an hour ahead, zero minutes is shown as 1, so 20 seconds left reads as one minute.
      long minutes = minuteRemainInHour == 0 ? 1 : minuteRemainInHour;
      return String.format(context.getString(R.string.plot_format_in_minutes), minutes);
    }
    // end counter begin
    if (deltaInHour > -1) {
      long minutes = minuteRemainInHour == 0 ? 1 : minuteRemainInHour;
      return String.format(context.getString(R.string.plot_format_minutes), minutes);
    }
    // start countdown finish recently
    if (deltaInHour >= -4) {
      if (minuteRemainInHour != 0) {
        return String.format(context.getString(R.string.plot_format_hours_n_minutes), -deltaInHour, minuteRemainInHour);
      } else {
        return String.format(context.getString(R.string.plot_format_hours), -deltaInHour);
      }
    }
    // Five or more hours past drops the minutes and shows only the positive hour count.
    return String.format(context.getString(R.string.plot_format_hours), -deltaInHour);
  }



}
