/*
 * Ranks packages by how often they are launched, using two tables behind a content provider. A
 * record table holds each package's launch count per hour and weekday/weekend flag for the last
 * day it was used. A weight table holds accumulated, decayed history. recordLaunch is the write
 * path: when a record row's day changes, it folds the old count into the weight table through
 * saveDecayedWeight. The read paths decay every stored value by 0.8 per elapsed day and sum the
 * results by package (loadUsageWeights and the top-package lists) or by hour (getHourlyWeights),
 * and a pipe-joined top list is read back from private preferences.
 */
package app.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.SparseIntArray;

import com.brarofen.roshan.base.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import app.core.UsageContract.AppUsageRecordColumns;
import app.core.UsageContract.AppUsageWeightColumns;

public class AppUsageStats {

  /**
   * Ranks by weight-table history alone for the time period containing the current hour. The
   * record table's live counts are left out, so launches not yet folded into the weight table do
   * not move this order.
   */
  static List<String> getTopPackages() {
    Map<String, Integer> weightMap = loadUsageWeights(DateUtil.getTimePeriod(
        Integer.parseInt(DateUtil.getHourText(System.currentTimeMillis(), true))), false);
    List<String> topPkg = new ArrayList<String>();
    List<Entry<String, Integer>> weightList = new ArrayList<Entry<String, Integer>>();
    weightList.addAll(weightMap.entrySet());

    // Sorting entries by value in descending order puts the heaviest package first; tied packages
    // keep whatever order the HashMap iteration gave them.
    java.util.Collections.sort(weightList, new PackageWeightComparator());
    for (int i = 0; i < weightList.size(); i ++) {
      topPkg.add(weightList.get(i).getKey());
    }
    return topPkg;
  }

  /**
   * Sums each package over every TimePeriod, with live counts included, so the result reflects the
   * whole day rather than the current slot. It still covers only rows whose weekend flag matches
   * today.
   */
  static List<String> getTopPackagesAllDay() {

    Map<String, Integer> totalMap = new HashMap<String, Integer>();

    for (DateUtil.TimePeriod timePeriod : DateUtil.TimePeriod.values()) {
      Map<String, Integer> weightMap = loadUsageWeights(timePeriod, true);
      for (Entry<String, Integer> entry : weightMap.entrySet()) {
        String pkg = entry.getKey();
        int weight = entry.getValue();
        if (totalMap.containsKey(pkg)) {
          totalMap.put(pkg, totalMap.get(pkg) + weight);
        } else {
          totalMap.put(pkg, weight);
        }
      }
    }

    List<String> topPkg = new ArrayList<String>();
    List<Entry<String, Integer>> weightList = new ArrayList<Entry<String, Integer>>();
    weightList.addAll(totalMap.entrySet());

    // Uses the count comparator, which orders entries by value in descending order just as
    // getTopPackages does.
    java.util.Collections.sort(weightList, new PackageCountComparator());
    for (int i = 0; i < weightList.size(); i ++) {
      topPkg.add(weightList.get(i).getKey());
    }

    return topPkg;
  }

  /**
   * Builds a package-to-weight map for the hours of timePeriod and today's weekend flag. With
   * containDailyWeights, the record table's current counts are decayed and added on top, so a
   * package present in both tables gets the sum of both.
   */
  static Map<String, Integer> loadUsageWeights(DateUtil.TimePeriod timePeriod, boolean containDailyWeights) {
    long currentTime = System.currentTimeMillis();
    final Time time = new Time();
    time.set(currentTime);
    int julianDay = Time.getJulianDay(currentTime, time.gmtoff);
    boolean isWeekend = DateUtil.isWeekend(currentTime);
    Context context = AppContext.getContext().getApplicationContext();
    ContentResolver resolver = context.getContentResolver();
    Uri usageUri = AppUsageWeightColumns.CONTENT_URI;
    Uri countUri = AppUsageRecordColumns.CONTENT_URI;
    String[] projection = new String[] {"pkg", "weight", "hour", "update_date"};
    String selection;
    // A period whose end hour is below its start wraps past midnight; for start 22 and end 6, the
    // second form matches hours 22–23 and 0–5.
    if (timePeriod.endHour >= timePeriod.startHour) {
      selection = "hour >= ? AND hour < ? AND is_vacation =? ";
    } else {
      selection = "((hour >= ? AND hour < 24 ) OR (hour >= 0 AND hour <? )) AND is_vacation =?";
    }
    // The flag is bound as the text "true" or "false", which is also how recordLaunch and
    // saveDecayedWeight store it, so rows match only when they were written with the same day
    // type.
    String[] selectionArgs = new String[] {timePeriod.startHour + "", timePeriod.endHour + "", isWeekend + ""};
    Cursor cursor = resolver.query(usageUri, projection, selection, selectionArgs, null);

    final Map<String, Integer> weightMap = new HashMap<String, Integer>();
    if (cursor != null) {
      while (cursor.moveToNext()) {
        String pkg = cursor.getString(cursor.getColumnIndex("pkg"));
        int weight = cursor.getInt(cursor.getColumnIndex("weight"));
        int hour = cursor.getInt(cursor.getColumnIndex("hour"));
        int lastUpdateDate = cursor.getInt(cursor.getColumnIndex("update_date"));
        // dayCount is the number DateUtil reports between the row's stored Julian day and today,
        // using the weekend or weekday counter that matches today. Negative results are clamped to
        // 0, so decay never makes a row grow.
        int dayCount = 0;
        if (isWeekend) {
          dayCount = DateUtil.getWeekendDaysCount(lastUpdateDate, julianDay);
        } else {
          dayCount = DateUtil.getWeekDaysCount(lastUpdateDate, julianDay);
        }
        if (dayCount < 0) {
          dayCount = 0;
        }
        // older usage loses weight by a factor of 0.8 per elapsed day
        if (dayCount != 0) {
          // Worked example: a weight of 10 last updated two counted days ago gives 10 × 0.64 =
          // 6.4, rounded to 6. A weight of 2 after four days gives 0.82, which rounds to 1, and
          // after seven days it gives 0.42, which rounds to 0.
          weight = Math.round((float) weight * (float) Math.pow(0.8f, dayCount));
        }
        // Rows that decayed to 0 add no key, so a package only reaches the map with a non-zero
        // contribution.
        if (weight != 0) {
          if (weightMap.containsKey(pkg)) {
            weightMap.put(pkg, weightMap.get(pkg) + weight);
          } else {
            weightMap.put(pkg, weight);
          }
        }
      }
      cursor.close();
    }
    if (! containDailyWeights) {
      return weightMap;
    }
    // Reuses the same selection and arguments, so the record table's rows are filtered by the same
    // hour and is_vacation columns that recordLaunch writes.
    Cursor countCursor = resolver.query(countUri, new String[] {"pkg", "count", "hour", "update_date"}, selection, selectionArgs, null);
    if (countCursor != null) {
      while (countCursor.moveToNext()) {
        String pkg = countCursor.getString(countCursor.getColumnIndex("pkg"));
        int weight = countCursor.getInt(countCursor.getColumnIndex("count"));
        int hour = countCursor.getInt(countCursor.getColumnIndex("hour"));
        int lastUpdateDate = countCursor.getInt(countCursor.getColumnIndex("update_date"));
        int dayCount = 0;
        if (isWeekend) {
          dayCount = DateUtil.getWeekendDaysCount(lastUpdateDate, julianDay);
        } else {
          dayCount = DateUtil.getWeekDaysCount(lastUpdateDate, julianDay);
        }
        if (dayCount < 0) {
          dayCount = 0;
        }
        // Live counts decay the same way; a count stamped today has dayCount 0 and is added at
        // full value.
        if (dayCount != 0) {
          weight = Math.round((float) weight * (float) Math.pow(0.8f, dayCount));
        }
        if (weight != 0) {
          if (weightMap.containsKey(pkg)) {
            weightMap.put(pkg, weightMap.get(pkg) + weight);
          } else {
            weightMap.put(pkg, weight);
          }
        }
      }
      countCursor.close();
    }

    return weightMap;
  }

  /**
   * Totals the decayed weight plus the decayed live count for each hour of the day across all
   * packages. There is no hour or weekend filter, so weekday and weekend rows are mixed together.
   * Unlike loadUsageWeights, a result of zero still creates an hour entry.
   */
  static SparseIntArray getHourlyWeights() {
    long currentTime = System.currentTimeMillis();
    final Time time = new Time();
    time.set(currentTime);
    int julianDay = Time.getJulianDay(currentTime, time.gmtoff);
    boolean isWeekend = DateUtil.isWeekend(currentTime);
    Context context = AppContext.getContext().getApplicationContext();
    ContentResolver resolver = context.getContentResolver();
    Uri usageUri = AppUsageWeightColumns.CONTENT_URI;
    Uri countUri = AppUsageRecordColumns.CONTENT_URI;
    String[] projection = new String[] {"pkg", "weight", "hour", "update_date"};
    Cursor cursor = resolver.query(usageUri, projection, null, null, null);
    SparseIntArray hourlyCount = new SparseIntArray();
    if (cursor != null) {
      while (cursor.moveToNext()) {
        String pkg = cursor.getString(cursor.getColumnIndex("pkg"));
        int hour = cursor.getInt(cursor.getColumnIndex("hour"));
        int weight = cursor.getInt(cursor.getColumnIndex("weight"));
        int lastUpdateDate = cursor.getInt(cursor.getColumnIndex("update_date"));
        int dayCount = 0;
        if (isWeekend) {
          dayCount = DateUtil.getWeekendDaysCount(lastUpdateDate, julianDay);
        } else {
          dayCount = DateUtil.getWeekDaysCount(lastUpdateDate, julianDay);
        }
        if (dayCount < 0) {
          dayCount = 0;
        }
        if (dayCount != 0) {
          weight = Math.round((float) weight * (float) Math.pow(0.8f, dayCount));
        }
        if (hourlyCount.indexOfKey(hour) != -1) {
          hourlyCount.put(hour, hourlyCount.get(hour) + weight);
        } else {
          hourlyCount.append(hour, weight);
        }
      }
      cursor.close();
    }
    Cursor countCursor = resolver.query(countUri, new String[] {"pkg", "count", "hour", "update_date"}, null, null, null);
    if (countCursor != null) {
      while (countCursor.moveToNext()) {
        String pkg = countCursor.getString(countCursor.getColumnIndex("pkg"));
        int hour = countCursor.getInt(countCursor.getColumnIndex("hour"));
        int weight = countCursor.getInt(countCursor.getColumnIndex("count"));
        int lastUpdateDate = countCursor.getInt(countCursor.getColumnIndex("update_date"));
        int dayCount = 0;
        if (isWeekend) {
          dayCount = DateUtil.getWeekendDaysCount(lastUpdateDate, julianDay);
        } else {
          dayCount = DateUtil.getWeekDaysCount(lastUpdateDate, julianDay);
        }
        if (dayCount < 0) {
          dayCount = 0;
        }
        if (dayCount != 0) {
          weight = Math.round((float) weight * (float) Math.pow(0.8f, dayCount));
        }
        if (hourlyCount.indexOfKey(hour) != -1) {
          hourlyCount.put(hour, hourlyCount.get(hour) + weight);
        } else {
          hourlyCount.append(hour, weight);
        }
      }
      countCursor.close();
    }
    return hourlyCount;
  }

  /**
   * Performs the same lookup as getTopPackages but returns the map unsorted and with live counts
   * included.
   */
  static Map<String, Integer> getCurrentHourWeights() {
    long currentTime = System.currentTimeMillis();
    String hour = DateUtil.getHourText(currentTime, true);
    return loadUsageWeights(DateUtil.getTimePeriod(Integer.parseInt(hour)), true);
  }

  /**
   * Counts one launch of pkg in the record table under the current local hour and today's weekend
   * flag. Each row holds at most one day's count before that count is moved into the weight table.
   */
  public static void recordLaunch(String pkg) {
    long currentTime = System.currentTimeMillis();
    boolean isWeekend = DateUtil.isWeekend(currentTime);
    final Time time = new Time();
    time.set(currentTime);
    int hour = time.hour;
    int julianDay = Time.getJulianDay(currentTime, time.gmtoff);
    Context context = AppContext.getContext().getApplicationContext();
    ContentResolver resolver = context.getContentResolver();
    Uri usageUri = AppUsageRecordColumns.CONTENT_URI;
    String[] projection = new String[] {"count", "update_date"};
    String selection = "pkg =? AND hour =? AND is_vacation =?";
    String[] selectionArgs = new String[] {pkg, hour + "", isWeekend + ""};
    Cursor usageCursor = resolver.query(usageUri, projection, selection, selectionArgs, null);
    // A null or empty cursor means no row exists yet for this package, hour and day type, so a new
    // row starts at count 1, stamped with today's Julian day.
    if (usageCursor == null || usageCursor.getCount() <= 0) {
      ContentValues usageValues = new ContentValues();
      usageValues.put("pkg", pkg);
      usageValues.put("count", 1);
      usageValues.put("hour", hour + "");
      usageValues.put("update_date", julianDay);
      usageValues.put("is_vacation", isWeekend + "");
      resolver.insert(usageUri, usageValues);
    } else {
      usageCursor.moveToFirst();
      int count = usageCursor.getInt(usageCursor.getColumnIndex("count"));
      int lastUpdateDate = usageCursor.getInt(usageCursor.getColumnIndex("update_date"));
      if (lastUpdateDate != julianDay) {
        // a new day: fold the previous day's count into the decayed weights and restart counting
        int dayCount = 0;
        if (isWeekend) {
          dayCount = DateUtil.getWeekendDaysCount(lastUpdateDate, julianDay);
        } else {
          dayCount = DateUtil.getWeekDaysCount(lastUpdateDate, julianDay);
        }
        if (dayCount < 0) {
          dayCount = 0;
        }
        // Worked example: 5 launches stored for yesterday with dayCount 1 give round(5 × 0.8) = 4,
        // which saveDecayedWeight adds to the history. The count then restarts at 0 and becomes 1
        // below.
        int dailyWeight = Math.round((float) count * (float) Math.pow(0.8f, dayCount));
        saveDecayedWeight(resolver, julianDay, pkg, hour, dailyWeight, isWeekend);
        count = 0;
      }
      ContentValues usageValues = new ContentValues();
      count += 1;
      usageValues.put("update_date", julianDay);
      usageValues.put("count", count);
      // The update uses the same selection as the query, so only this package/hour/day-type row
      // changes; update_date is rewritten even on the same day.
      resolver.update(usageUri, usageValues, selection, selectionArgs);
    }
    if (usageCursor != null) {
      usageCursor.close();
    }
  }

  /**
   * Merges one finished day's decayed count into the weight table. A missing row is created with
   * todayCount; otherwise the stored weight is first decayed from its own update_date to
   * currentDate and then todayCount is added. Worked example: a stored 10 from two counted days
   * before plus a todayCount of 4 gives 6 + 4 = 10.
   */
  private static void saveDecayedWeight(ContentResolver resolver, int currentDate, String pkg, int hour, int todayCount, boolean isWeekend) {
    Uri usageUri = AppUsageWeightColumns.CONTENT_URI;
    String[] projection = new String[] {"pkg", "weight", "update_date"};
    String selection = "pkg =? AND hour =? AND is_vacation =?";
    String[] selectionArgs = new String[] {pkg, hour + "", isWeekend + ""};
    Cursor usageCursor = resolver.query(usageUri, projection, selection, selectionArgs, null);
    if (usageCursor == null || usageCursor.getCount() == 0) {
      ContentValues usageValues = new ContentValues();
      usageValues.put("pkg", pkg);
      usageValues.put("weight", todayCount);
      usageValues.put("hour", hour);
      usageValues.put("is_vacation", isWeekend + "");
      usageValues.put("update_date", currentDate);
      resolver.insert(usageUri, usageValues);
    } else {
      usageCursor.moveToFirst();
      int weightHistory = usageCursor.getInt(usageCursor.getColumnIndex("weight"));
      int lastUpdateDate = usageCursor.getInt(usageCursor.getColumnIndex("update_date"));
      int dayCount = 0;
      if (isWeekend) {
        dayCount = DateUtil.getWeekendDaysCount(lastUpdateDate, currentDate);
      } else {
        dayCount = DateUtil.getWeekDaysCount(lastUpdateDate, currentDate);
      }
      if (dayCount < 0) {
        dayCount = 0;
      }
      // With dayCount 0 the factor is 1, so a row already updated on currentDate keeps its value
      // before the addition.
      weightHistory = Math.round((float) weightHistory * (float) Math.pow(0.8f, dayCount));
      ContentValues usageValues = new ContentValues();
      usageValues.put("weight", weightHistory + todayCount);
      usageValues.put("update_date", currentDate);
      resolver.update(usageUri, usageValues, selection, selectionArgs);
    }
    if (usageCursor != null) {
      usageCursor.close();
    }
  }

  /**
   * Returns null rather than an empty list when nothing is saved. Otherwise the pipe-separated
   * string is split into a fixed-size list backed by the array, so callers cannot add or remove
   * entries; split also drops trailing empty segments.
   */
  static List<String> getSavedTopApps() {
    SharedPreferences prefs = getPrefs();
    String topApp = prefs.getString("top_apps", "");
    if (TextUtils.isEmpty(topApp)) {
      return null;
    } else {
      String[] tmp = topApp.split("\\|");
      return Arrays.asList(tmp);
    }
  }

  /**
   * Created lazily on the first getPrefs call and reused afterwards.
   */
  private static SharedPreferences prefs;

  /**
   * Synchronized so that concurrent first calls create the instance only once. It uses
   * AppContext.getContext() directly, not the application context that the query methods take.
   */
  private static synchronized SharedPreferences getPrefs() {
    if (prefs == null) {
      Context context = AppContext.getContext();
      prefs = context.getSharedPreferences("com.brarofen.roshan.app.top",
          Context.MODE_PRIVATE);
    }
    return prefs;
  }

}
