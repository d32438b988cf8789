/*
 * Holds the lunch and dinner hour ranges and tests whether an hour of the day falls inside one of
 * them.
 */
package com.brarofen.roshan.lbs.dianping;

public final class DianpingUtil {
  public enum MealPeriod {
    LUNCH_PERIOD(11, 14), DINNER_PERIOD(17, 20), ;

    public final int startHour;
    public final int endHour;

    private MealPeriod(int startHour, int endHour) {
      this.startHour = startHour;
      this.endHour = endHour;
    }

    /**
     * Half-open [start, end) test: lunch is [11, 14), so 11 is inside and 14 is not; a range that
     * wraps, such as 23 to 1, becomes [23, 25), and hour 0 becomes 24, which is inside.
     */
    public final boolean contains(int hour) {
      int start = startHour;
      int end = endHour;
      if (end < start) {
        end += 24; // for day [23, 1)
      }
      if (hour < start) {
        hour += 24; // for day [23, 1)
      }
      return (hour < end && hour >= start);
    }
  }
}
