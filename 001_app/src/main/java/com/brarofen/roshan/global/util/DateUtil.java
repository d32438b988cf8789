/*
 * Turns millisecond timestamps and hours into display text for clocks, countdowns, relative times
 * and dates, and does weekend and weekday arithmetic on Julian day numbers. Month and weekday
 * names come from string resources fetched through the application instance, so these methods need
 * that instance to exist. Clock formatting follows a cached 24-hour flag that is read when the
 * class loads and again only in refresh24HourFormat. getRelativeTimeText falls back on
 * getClockTime and formatDate, and getTimePeriodOf tests an hour against the TimePeriod ranges in
 * order.
 */
package com.brarofen.roshan.global.util;

import android.content.Context;
import android.text.format.Time;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.core.RomSettings;

public final class DateUtil {
  /**
   * Each range includes startHour and excludes endHour; DEEP_NIGHT has endHour below startHour, so
   * its range wraps past midnight.
   */
  public enum TimePeriod {

    /* 1:00~8:00 */
    EARLY_MORNING(1, 8),
    /* 8:00~11:00 */
    MORNING(8, 11),
    /* 11:00~15:00 */
    NOON(11, 15),
    /* 15:00~18:00 */
    AFTERNOON(15, 18),
    /* 18:00~23:00 */
    NIGHT(18, 23),
    /* 23:00~1:00 */
    DEEP_NIGHT(23, 1);

    public final int startHour, endHour;

    private TimePeriod(int startHour, int endHour) {
      this.startHour = startHour;
      this.endHour = endHour;
    }

    public final boolean isHourContained(int hour) {
      // A wrapped end and any hour below startHour are shifted by 24 so both lie on one scale: for
      // DEEP_NIGHT (23, 1) the end becomes 25, hour 0 becomes 24 and is contained, and hour 1
      // becomes 25 and is not.
      int eh = endHour < startHour ? endHour + 24 : endHour;
      int h = hour < startHour ? hour + 24 : hour;
      return h < eh && h >= startHour;
    }
  }

  /**
   * Cached so formatting does not query settings on each call; it keeps its old value until
   * refresh24HourFormat runs.
   */
  private static boolean is24HourFormat = RomSettings.is24HourFormat();
  /**
   * Sunday first, so index DAY_OF_WEEK minus 1 fits Calendar's numbering, where SUNDAY is 1.
   */
  private static final int[] weekDayResIds = new int[] {
      R.string.week_day_sunday, R.string.week_day_monday,
      R.string.week_day_tuesday, R.string.week_day_wednesday,
      R.string.week_day_thursday, R.string.week_day_friday,
      R.string.week_day_saturday
  };
  /**
   * Indexed directly by Calendar.MONTH, which counts January as 0.
   */
  private static final int[] monthResIds = new int[] {
      R.string.month_january, R.string.month_february, R.string.month_march,
      R.string.month_april, R.string.month_may, R.string.month_june,
      R.string.month_july, R.string.month_august, R.string.month_september,
      R.string.month_october, R.string.month_november, R.string.month_december
  };

  /**
   * 重新读取系统的24小时制设置。
   */
  public static void refresh24HourFormat() {
    is24HourFormat = RomSettings.is24HourFormat();
  }

  public static String getHourOfDay(long time) {
    // Always takes the zero-padded 24-hour part, e.g. "09" at 9:05, whatever the 24-hour setting.
    return new SimpleDateFormat("HH:mm").format(time).split(":")[0];
  }

  public static String getHour12(long time) {
    // Under the 12-hour setting, hh yields 01 to 12, so midnight gives "12".
    String formatTime = is24HourFormat ?
        new SimpleDateFormat("HH:mm").format(time) :
        new SimpleDateFormat("hh:mm").format(time);
    return formatTime.split(":")[0];
  }

  public static String getMinuteOfHour(long time) {
    return new SimpleDateFormat("HH:mm").format(time).split(":")[1];
  }

  public static String getClockTime(long time) {
    // The 12-hour pattern uses Locale.US, so the marker is AM or PM rather than a localized form.
    return is24HourFormat ?
        new SimpleDateFormat("HH:mm").format(time) :
        new SimpleDateFormat("hh:mm a", Locale.US).format(time);
  }

  public static String getHourForecastText(int hour) {
    Context context = RoshanApplication.getInstance();

    if (is24HourFormat) {
      return context.getResources().getString(R.string.hour_forecast_hour_text_24, hour);
    }
    // Maps a 0–23 hour: 0 becomes 12 AM, 12 stays 12 PM, and 15 becomes 3 PM.
    if (hour < 12) {
      hour = hour == 0 ? 12 : hour;
      return context.getResources().getString(R.string.hour_forecast_hour_text_12, hour, "AM");
    }
    hour = hour > 12 ? hour - 12 : hour;
    return context.getResources().getString(R.string.hour_forecast_hour_text_12, hour, "PM");
  }

  public static String getCountdownText(long targetTimeStamp) {
    Context context = RoshanApplication.getInstance();

    long timeDiff = targetTimeStamp - System.currentTimeMillis();
    if (timeDiff > 0) {
      // Whole hours are rounded down, so 90 minutes left reads as 1 and picks the singular string.
      long hour = timeDiff / (60L * 60L * 1000L);
      if (hour > 0) {
        return String.format(
            context.getString(hour == 1 ? R.string.down_count_hour_format
                : R.string.down_count_hours_format),
            hour);
      }
      // Under an hour, minutes round up: 10 seconds left gives 1, and 59.5 minutes gives 60.
      long minute = (long) Math.ceil(timeDiff / (60F * 1000F));
      return String.format(
          context.getString(minute == 1 ? R.string.down_count_minute_format
              : R.string.down_count_minutes_format),
          minute);
    } else {
      // A zero or negative difference means the target is now or already past.
      return context.getString(R.string.down_count_now);
    }
  }

  public static String getTodayDateText() {
    return formatDate(System.currentTimeMillis());
  }

  private static String formatDate(long targetTimeStamp) {
    Context context = RoshanApplication.getInstance();

    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(targetTimeStamp);
    int day = c.get(Calendar.DAY_OF_MONTH);
    int month = c.get(Calendar.MONTH);
    int weekDay = c.get(Calendar.DAY_OF_WEEK);

    return String.format(
        context.getString(R.string.keyguard_date_string),
        context.getString(monthResIds[month]), day, context.getString(weekDayResIds[weekDay - 1]));
  }

  public static String getRelativeTimeText(long targetTimeStamp) {
    long currentTimeStamp = System.currentTimeMillis();
    long timeDiff = currentTimeStamp - targetTimeStamp;
    Calendar currentC = Calendar.getInstance();
    currentC.setTimeInMillis(currentTimeStamp);
    Calendar targetC = Calendar.getInstance();
    targetC.setTimeInMillis(targetTimeStamp);
    String date = null;
    // Future timestamps skip every branch and reach the clock-time fallback below.
    if (timeDiff >= 0) {
      if (timeDiff < 60 * 1000) {
        date = RoshanApplication.getInstance().getString(R.string.time_distance_just);
      } else if (timeDiff < 60 * 60 * 1000) {
        // Minutes are floored: 150000 ms ago shows 2.
        date = String.format(RoshanApplication.getInstance().getString(R.string.time_distance_minute), (int) (timeDiff / 60 / 1000));
      } else {
        // Past an hour, calendar days are compared rather than elapsed time, so 70 minutes ago
        // across midnight reads as yesterday.
        int currentD = currentC.get(Calendar.DAY_OF_YEAR);
        int targetD = targetC.get(Calendar.DAY_OF_YEAR);
        if (currentC.get(Calendar.YEAR) == targetC.get(Calendar.YEAR)) {
          if (currentD == targetD) {
            date = DateUtil.getClockTime(targetTimeStamp);
          } else if ((currentD - targetD) == 1) {
            date = RoshanApplication.getInstance().getString(R.string.time_distance_yesterday);
          } else if ((currentD - targetD) == 2) {
            date = RoshanApplication.getInstance()
                .getString(R.string.time_distance_day_before_yesterday);
          } else {
            date = DateUtil.formatDate(targetTimeStamp);
          }
        } else if (currentC.get(Calendar.YEAR) - targetC.get(Calendar.YEAR) == 1) {
          // Across a year boundary the gap adds the days left in the target year: a target on day
          // 365 of a 365-day year and a current day 1 give 365 - 365 + 1 = 1, which is yesterday.
          if ((daysInYear(targetC.get(Calendar.YEAR)) - targetD + currentD) == 1) {
            date = RoshanApplication.getInstance().getString(R.string.time_distance_yesterday);
          } else if ((daysInYear(targetC.get(Calendar.YEAR)) - targetD + currentD) == 2) {
            date = RoshanApplication.getInstance()
                .getString(R.string.time_distance_day_before_yesterday);
          } else {
            date = DateUtil.formatDate(targetTimeStamp);
          }
        }
      }
    }
    // Date is still null here for future timestamps and for targets two or more calendar years
    // back.
    if (date == null)
      date = DateUtil.getClockTime(targetTimeStamp);
    return date;
  }

  private static int daysInYear(int year) {
    // Gregorian rule: years divisible by 400 are leap, so 2000 is, while 1900 is not and 2024 is.
    if (year % 400 == 0) {
      return 366;
    }
    if (year % 4 == 0 && year % 100 != 0) {
      return 366;
    }
    return 365;
  }

  public static boolean isWeekend(long timestamp) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timestamp);
    // Evaluated in the default time zone.
    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    return (dayOfWeek == Calendar.SUNDAY) || (dayOfWeek == Calendar.SATURDAY);
  }

  /**
   * 估算儒略日{@code from}和{@code to}之间的周末天数
   */
  public static int countWeekendDays(int from, int to) {
    // Empty or reversed ranges count no days; otherwise each Monday-start week boundary between
    // the two days adds two, so a Friday to the following Monday counts 2.
    if ((to - from) <= 0) {
      return 0;
    }
    // Time.getWeeksSinceEpochFromJulianDay以周一为一周的开始，每相差一周多出周六、周日两天
    return 2 * (Time.getWeeksSinceEpochFromJulianDay(to, Time.MONDAY) -
        Time.getWeeksSinceEpochFromJulianDay(from, Time.MONDAY));
  }

  public static int countWeekdaysBetween(int from, int to) {
    int dif = to - from;
    // From a Friday to the following Monday: 3 days minus 2 weekend days gives 1.
    return dif <= 0 ? 0 : dif - countWeekendDays(from, to);
  }

  public static TimePeriod getTimePeriodOf(int hour) {
    // Hours 23 and 0 match none of the first five ranges and fall through to DEEP_NIGHT.
    if (TimePeriod.EARLY_MORNING.isHourContained(hour)) {
      return TimePeriod.EARLY_MORNING;
    } else if (TimePeriod.MORNING.isHourContained(hour)) {
      return TimePeriod.MORNING;
    } else if (TimePeriod.NOON.isHourContained(hour)) {
      return TimePeriod.NOON;
    } else if (TimePeriod.AFTERNOON.isHourContained(hour)) {
      return TimePeriod.AFTERNOON;
    } else if (TimePeriod.NIGHT.isHourContained(hour)) {
      return TimePeriod.NIGHT;
    }
    return TimePeriod.DEEP_NIGHT;
  }

  public static String getRelativeDateTimeText(long timestamp) {
    Time currentTime = new Time(Time.getCurrentTimezone());
    currentTime.setToNow();
    // Both Julian days use the current GMT offset, so both days are measured against one offset.
    int today = Time.getJulianDay(System.currentTimeMillis(), currentTime.gmtoff);
    int targetDate = Time.getJulianDay(timestamp, currentTime.gmtoff);
    if (targetDate == today) {
      return getClockTime(timestamp);
    } else if (targetDate == today + 1) {
      return RoshanApplication.getInstance().getString(R.string.date_string_tomorrow) + " "
          + getClockTime(timestamp);
    } else {
      // Every other day, past days included, shows the month and day followed by the clock time.
      Context context = RoshanApplication.getInstance();
      Calendar c = Calendar.getInstance();
      c.setTimeInMillis(timestamp);
      int day = c.get(Calendar.DAY_OF_MONTH);
      int month = c.get(Calendar.MONTH);
      return String.format(context.getString(R.string.keyguard_month_date_string),
          context.getString(monthResIds[month]), day)
          + " " + getClockTime(timestamp);
    }
  }
}
