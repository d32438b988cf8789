/*
 * Formats timestamps, hours and countdowns into localized display text, and classifies hours and
 * days. Month and weekday names come from the two string-resource tables below, which are indexed
 * straight from Calendar fields. getRelativeTimeText chains getTimeText, getDateText and
 * getDaysInYear to choose its phrase. Each text method that reads resources goes through
 * AppContext.getContext(). Clock formatting uses SimpleDateFormat with the default time zone.
 */
package com.brarofen.roshan.base.util;

import android.content.Context;
import android.text.format.Time;

import com.brarofen.roshan.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.core.AppContext;

public class DateUtil {

  /**
   * Ordered Sunday first, so Calendar.DAY_OF_WEEK (1 = Sunday to 7 = Saturday) minus one is the
   * index.
   */
  private static final int[] WEEK_DAY_RES_IDS = new int[] {R.string.week_day_sunday,
      R.string.week_day_monday, R.string.week_day_tuesday, R.string.week_day_wednesday,
      R.string.week_day_thursday, R.string.week_day_friday, R.string.week_day_saturday};

  /**
   * Ordered January first, to match the zero-based Calendar.MONTH (0 to 11) used as the index with
   * no offset.
   */
  private static final int[] MONTH_RES_IDS = new int[] {R.string.month_january,
      R.string.month_february, R.string.month_march, R.string.month_april, R.string.month_may,
      R.string.month_june, R.string.month_july, R.string.month_august, R.string.month_september,
      R.string.month_october, R.string.month_november, R.string.month_december};

  /**
   * Hour ranges of the day, with the start included and the end excluded; DEEP_NIGHT wraps past
   * midnight from 23 to 1.
   */
  public static enum TimePeriod {
    EARLY_MORNING(1, 8), MORNING(8, 11), NOON(11, 15), AFTERNOON(15, 18), NIGHT(18, 23), DEEP_NIGHT(
        23, 1);

    public final int startHour;
    public final int endHour;

    private TimePeriod(int startHour, int endHour) {
      this.startHour = startHour;
      this.endHour = endHour;
    }

    /**
     * Moves a range that wraps midnight onto a 0 to 47 scale. For DEEP_NIGHT the end becomes 25,
     * and hour 0 becomes 24, so it matches; hour 1 becomes 25 and does not match, which leaves it
     * to EARLY_MORNING.
     */
    public boolean isHourContained(int hour) {
      int start = startHour;
      int end = endHour;
      if (end < start) {
        end += 24;
      }
      if (hour < start) {
        hour += 24;
      }
      return hour < end && hour >= start;
    }

  }

  /**
   * Takes the hour part of the formatted clock; in 12-hour mode "hh" gives 12 for both midnight
   * and noon.
   */
  public static String getHourText(long time, boolean is24Hour) {
    String format = "HH:mm";
    if (!is24Hour) {
      format = "hh:mm";
    }
    return new SimpleDateFormat(format).format(time).split(":")[0];
  }

  public static String getMinuteText(long time) {
    return new SimpleDateFormat("HH:mm").format(time).split(":")[1];
  }

  public static String getTimeText(long time, boolean is24Hour) {
    if (is24Hour) {
      return new SimpleDateFormat("HH:mm").format(time);
    }
    // Locale.US keeps the AM/PM marker in English whatever the device language is.
    return new SimpleDateFormat("hh:mm a", Locale.US).format(time);
  }

  /**
   * Converts to 12-hour form with its own rules: 0 becomes 12 AM, 12 stays 12 PM, and 13 becomes 1
   * PM.
   */
  public static String getHourForecastText(int hourOfDay, boolean is24Hour) {
    Context context = AppContext.getContext();
    if (is24Hour) {
      return context.getResources().getString(R.string.hour_forecast_hour_text_24, hourOfDay);
    }
    if (hourOfDay < 12) {
      if (hourOfDay == 0) {
        hourOfDay = 12;
      }
      return context.getResources().getString(R.string.hour_forecast_hour_text_12, hourOfDay, "AM");
    }
    if (hourOfDay > 12) {
      hourOfDay -= 12;
    }
    return context.getResources().getString(R.string.hour_forecast_hour_text_12, hourOfDay, "PM");
  }

  /**
   * Picks hour text when at least one whole hour is left and minute text otherwise; a due time at
   * or before now gives the "now" string. Short texts return early and skip the singular and
   * plural choice.
   */
  public static String getCountDownText(long dueTime, boolean isShortText) {
    Context context = AppContext.getContext();
    String resultText = null;
    long offset = dueTime - System.currentTimeMillis();
    if (offset > 0) {
      // Integer division drops partial hours, so 90 minutes left gives hour 1 and the singular
      // format.
      long hour = offset / (3600 * 1000);
      if (hour > 0) {
        // 按小时算
        if (isShortText) {
          resultText = String.format(context.getString(R.string.down_count_hour_format_for_short),
              hour);
          return resultText;
        }

        resultText =
            String.format(context.getString(hour == 1 ? R.string.down_count_hour_format
                : R.string.down_count_hours_format), hour);
      } else {
        // 按分钟算
        long minute = (long) Math.ceil(offset / (60.0f * 1000));
        // Minutes were rounded up, so 30 seconds left shows as 1 minute and never as 0.
        if (isShortText) {
          resultText = String.format(context.getString(
              R.string.down_count_minute_format_for_short), minute);
          return resultText;
        }
        resultText =
            String.format(context.getString(minute == 1 ? R.string.down_count_minute_format
                : R.string.down_count_minutes_format), minute);
      }
    } else {
      resultText = context.getString(R.string.down_count_now);
    }
    return resultText;
  }

  public static String getCurrentDateText() {
    return getDateText(System.currentTimeMillis());
  }

  public static String getDateText(long timeMillis) {
    Context context = AppContext.getContext();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
    int month = calendar.get(Calendar.MONTH);
    int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
    // The resource format takes the month name, the day number and the weekday name, in that
    // order.
    return String.format(context.getString(R.string.keyguard_date_string),
        context.getString(MONTH_RES_IDS[month]), dayOfMonth,
        context.getString(WEEK_DAY_RES_IDS[weekDay - 1]));
  }

  public static String getWeekDayName(long time) {
    Context context = AppContext.getContext();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time);
    int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
    return context.getString(WEEK_DAY_RES_IDS[weekDay - 1]);
  }

  public static String getMonthDateText(long timeMillis) {
    Context context = AppContext.getContext();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
    int month = calendar.get(Calendar.MONTH);
    return String.format(context.getString(R.string.keyguard_month_date_string),
        context.getString(MONTH_RES_IDS[month]), dayOfMonth);
  }

  /**
   * Checks the gaps from small to large: under a minute, under an hour, then the calendar day.
   * Times in the future, and any case left unset below, fall back to clock text. isShort is passed
   * as the 24-hour flag of getTimeText.
   */
  public static String getRelativeTimeText(long timeMillis, boolean isShort) {
    String resultText = null;
    long now = System.currentTimeMillis();
    long offset = now - timeMillis;
    Calendar nowCal = Calendar.getInstance();
    nowCal.setTimeInMillis(now);
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    if (offset >= 0) {
      if (offset < 60 * 1000L) {
        resultText = AppContext.getContext().getString(R.string.time_distance_just);
      } else if (offset < 3600 * 1000L) {
        resultText =
            String.format(AppContext.getContext().getString(R.string.time_distance_minute),
                (int) offset / (1000 * 60));
      } else {
        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
        int thenDay = calendar.get(Calendar.DAY_OF_YEAR);
        if (nowCal.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
          if (nowDay == thenDay) {
            resultText = getTimeText(timeMillis, isShort);
          } else if (nowDay - thenDay == 1) {
            resultText = AppContext.getContext().getString(R.string.time_distance_yesterday);
          } else if (nowDay - thenDay == 2) {
            resultText =
                AppContext.getContext().getString(R.string.time_distance_day_before_yesterday);
          } else {
            resultText = getDateText(timeMillis);
          }
        } else {
          // Across a year boundary the day gap is the days left in the earlier year plus nowDay.
          // For example, now on Jan 1 (day 1) and then on Dec 31 (day 365) of a 365-day year gives
          // 365 - 365 + 1 = 1, which is yesterday.
          if (nowCal.get(Calendar.YEAR) - calendar.get(Calendar.YEAR) == 1) {
            if (getDaysInYear(calendar.get(Calendar.YEAR)) - thenDay + nowDay == 1) {
              resultText =
                  AppContext.getContext().getString(R.string.time_distance_yesterday);
            } else if (getDaysInYear(calendar.get(Calendar.YEAR)) - thenDay + nowDay == 2) {
              resultText =
                  AppContext.getContext()
                      .getString(R.string.time_distance_day_before_yesterday);
            } else {
              resultText = getDateText(timeMillis);
            }
          }
        }
      }
    }

    if (resultText == null) {
      resultText = getTimeText(timeMillis, isShort);
    }

    return resultText;
  }

  /**
   * Gregorian leap rule: 2000 gives 366, 1900 gives 365 and 2024 gives 366.
   */
  public static int getDaysInYear(int year) {
    if (year % 400 == 0) {
      return 366;
    }
    if ((year % 4 == 0) && (year % 100 != 0)) {
      return 366;
    }
    return 365;
  }

  public static boolean isWeekend(long timeMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
    return weekDay == Calendar.SUNDAY || weekDay == Calendar.SATURDAY;
  }

  /**
   * Counts Monday-based week boundaries between the two Julian days and adds two weekend days for
   * each. For example, Monday to the next Monday gives 1 boundary, so 2. A range that is empty or
   * reversed gives 0.
   */
  public static int getWeekendDaysCount(int startJulianDay, int endJulianDay) {
    int dayCount = endJulianDay - startJulianDay;
    if (dayCount <= 0) {
      return 0;
    }
    int fatWeekCount =
        Time.getWeeksSinceEpochFromJulianDay(endJulianDay, Time.MONDAY)
            - Time.getWeeksSinceEpochFromJulianDay(startJulianDay, Time.MONDAY);
    return fatWeekCount * 2;
  }

  /**
   * The complement of getWeekendDaysCount: Monday to the next Monday is 7 days minus 2, so 5.
   */
  public static int getWeekDaysCount(int startJulianDay, int endJulianDay) {
    int dayCount = endJulianDay - startJulianDay;
    if (dayCount <= 0) {
      return 0;
    }
    int fatWeekCount =
        Time.getWeeksSinceEpochFromJulianDay(endJulianDay, Time.MONDAY)
            - Time.getWeeksSinceEpochFromJulianDay(startJulianDay, Time.MONDAY);
    return dayCount - fatWeekCount * 2;
  }

  /**
   * Checks the periods in declaration order; any hour that no earlier period matches, including
   * values outside 0 to 23, returns DEEP_NIGHT.
   */
  public static TimePeriod getTimePeriod(int hour) {
    if (TimePeriod.EARLY_MORNING.isHourContained(hour)) {
      return TimePeriod.EARLY_MORNING;
    }
    if (TimePeriod.MORNING.isHourContained(hour)) {
      return TimePeriod.MORNING;
    }
    if (TimePeriod.NOON.isHourContained(hour)) {
      return TimePeriod.NOON;
    }
    if (TimePeriod.AFTERNOON.isHourContained(hour)) {
      return TimePeriod.AFTERNOON;
    }
    if (TimePeriod.NIGHT.isHourContained(hour)) {
      return TimePeriod.NIGHT;
    }
    return TimePeriod.DEEP_NIGHT;
  }

}
