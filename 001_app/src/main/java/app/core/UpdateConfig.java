/*
 * Static accessors for one private preferences file named update_config. They hold the first
 * update-check time, the last ignored version and its time, and a self-update result. Setters use
 * apply, which updates memory at once and writes to disk in the background.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdateConfig {

  private static SharedPreferences prefs;

  /**
   * Must run before any accessor below, because each of them dereferences prefs and throws a
   * NullPointerException while it is still null.
   */
  public static void init(Context context) {
    prefs =
            context.getSharedPreferences("update_config", Context.MODE_PRIVATE);
  }

  // ==== first check update

  private static final String KEY_FIRST_CHECK_UPDATE_DATE =
          "key_first_check_update_date";

  /**
   * Returns -1 until a time has been set.
   */
  public static long getFirstCheckUpdateDate() {
    return prefs.getLong(KEY_FIRST_CHECK_UPDATE_DATE, -1);
  }

  public static void setFirstCheckUpdateDate(long time) {
    prefs.edit().putLong(KEY_FIRST_CHECK_UPDATE_DATE, time).apply();
  }

  // ==== ignore update

  private static final String KEY_LAST_IGNORE_UPDATE_VERSION =
          "key_last_ignore_update_version";

  /**
   * Returns an empty string until a version has been ignored.
   */
  public static String getLastIgnoreUpdateVersion() {
    return prefs.getString(KEY_LAST_IGNORE_UPDATE_VERSION, "");
  }

  public static void setLastIgnoreUpdateVersion(String version) {
    prefs.edit().putString(KEY_LAST_IGNORE_UPDATE_VERSION, version).apply();
  }

  private static final String KEY_LAST_IGNORE_UPDATE_TIME =
          "key_last_ignore_update_time";

  /**
   * Returns -1 until an ignore time has been set.
   */
  public static long getLastIgnoreUpdateTime() {
    return prefs.getLong(KEY_LAST_IGNORE_UPDATE_TIME, -1);
  }

  public static void setLastIgnoreUpdateTime(long time) {
    prefs.edit().putLong(KEY_LAST_IGNORE_UPDATE_TIME, time).apply();
  }

  private static final String KEY_LAST_SELF_UPDATE_RESULT =
          "last_selfupdate_result";

  public static void setLastSelfUpdateResult(String json) {
    prefs.edit().putString(KEY_LAST_SELF_UPDATE_RESULT, json).apply();
  }

}
