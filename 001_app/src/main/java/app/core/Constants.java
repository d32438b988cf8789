package app.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Shared time constants for scene refreshing, plus day and time formatting helpers.
 */
public final class Constants {

  public static final long MILLIS_PER_MINUTE = 60 * 1000L;
  public static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;

  /**
   * The base period for config staleness: one hour.
   */
  public static final long TIME_UNIT = MILLIS_PER_HOUR;

  /**
   * The scene scheduler's tick. Retries wait whole minutes, so a tick each minute sends them on
   * time.
   */
  public static final long TICK_INTERVAL = MILLIS_PER_MINUTE;

  /**
   * Timer triggers run every six of these; a scene that keeps failing retries after one.
   */
  public static final long TIMER_BASE_INTERVAL = TIME_UNIT;

  /**
   * All scenes are fetched again once a day.
   */
  public static final long REFETCH_INTERVAL = 24 * MILLIS_PER_HOUR;

  /**
   * How long a located position counts as current for a scene request: 30 minutes.
   */
  public static final long LOCATION_VALID_MS = 30 * MILLIS_PER_MINUTE;

  private Constants() {
  }

  /**
   * Calendar days from today to the day of time: 0 today, 1 tomorrow, negative in the past.
   */
  public static int getDayOffset(long time) {
    Calendar day = startOfDay(time);
    Calendar today = startOfDay(System.currentTimeMillis());
    int offset = 0;
    while (day.after(today)) {
      today.add(Calendar.DAY_OF_YEAR, 1);
      offset++;
    }
    while (day.before(today)) {
      today.add(Calendar.DAY_OF_YEAR, -1);
      offset--;
    }
    return offset;
  }

  private static Calendar startOfDay(long time) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar;
  }

  public static String formatTime(long time, SimpleDateFormat format) {
    return format.format(new Date(time));
  }
}
