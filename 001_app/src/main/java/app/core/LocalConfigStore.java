/*
 * Wraps one named preference file for typed reads and writes and relays each change to registered
 * KeyChangeListeners through PrefChangeDispatcher. Every setter commits through apply() on a fresh
 * editor. checkMigration compares the stored config_version with the target and, when older, pulls
 * values out of several older preference files into this one, a storage file or the application
 * environment, then clears or trims the old sources.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.notification.NotifyFilter;
import com.brarofen.roshan.context.config.item.ActivityItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Local settings store over the "com.brarofen.roshan.config.local" preferences. It forwards each
 * changed key to KeyChangeListeners and moves older layouts forward to targetVersion.
 */
public final class LocalConfigStore
{
  private final Context context;
  private final SharedPreferences prefs;
  private final SharedPreferences.OnSharedPreferenceChangeListener prefListener;
  /**
   * Package-visible so PrefChangeDispatcher can read it; addListener and removeListener mutate it
   * while the dispatcher iterates over a copy.
   */
  final List<KeyChangeListener> listeners = new ArrayList();

  /**
   * Latest layout version; raising it needs a matching version < N block in migrateFromVersion,
   * because checkMigration records this value before migrating.
   */
  private final int targetVersion = 4;

  public LocalConfigStore(Context context)
  {
    // The dispatcher is kept in a field and registered once; it reads the listeners list on each
    // change, so listeners added later still receive keys.
    this.prefListener = new PrefChangeDispatcher(this);
    this.context = context;
    this.prefs = new NamedSharedPreferences(context, "com.brarofen.roshan.config.local");
    this.prefs.registerOnSharedPreferenceChangeListener(this.prefListener);
  }

  public void addListener(KeyChangeListener listener)
  {
    this.listeners.add(listener);
  }

  public void removeListener(KeyChangeListener listener)
  {
    this.listeners.remove(listener);
  }

  public boolean hasKey(String key)
  {
    return this.prefs.contains(key);
  }

  public boolean getBoolean(String key, boolean defValue)
  {
    return this.prefs.getBoolean(key, defValue);
  }

  public void setBoolean(String key, boolean value)
  {
    // Each setter opens its own editor and calls apply(), so several set calls make separate
    // writes rather than one batch.
    this.prefs.edit().putBoolean(key, value).apply();
  }

  public String getString(String key, String defValue)
  {
    return this.prefs.getString(key, defValue);
  }

  public void setString(String key, String value)
  {
    this.prefs.edit().putString(key, value).apply();
  }

  public int getInt(String key, int defValue)
  {
    return this.prefs.getInt(key, defValue);
  }

  public void setInt(String key, int value)
  {
    this.prefs.edit().putInt(key, value).apply();
  }

  public Set<String> getStringSet(String key, Set<String> defValues)
  {
    return this.prefs.getStringSet(key, defValues);
  }

  public void setStringSet(String key, Set<String> value)
  {
    this.prefs.edit().putStringSet(key, value).apply();
  }

  public void checkMigration()
  {
    // A missing config_version reads as -1. Example: stored 2 is below 4, so the version becomes 4
    // and migrateFromVersion(2) runs the version < 3 and version < 4 steps.
    int version = this.prefs.getInt("config_version", -1);
    if (version < this.targetVersion)
    {
      // Saving the new version before migrating means a later checkMigration reads 4 and does not
      // repeat the steps.
      this.prefs.edit().putInt("config_version", this.targetVersion).apply();
      migrateFromVersion(version);
    }
  }

  /**
   * Apart from -1, which returns early, each later block applies to every older version, so the
   * steps run cumulatively in order; version 0 runs all four blocks, version 3 only the last.
   */
  private void migrateFromVersion(int version)
  {
    // No stored version: only the old pin/pattern hash is moved to password_md5
    if (version == -1)
    {
      // Skipped when password_md5 already exists, which leaves the old hash keys untouched.
      if (!this.prefs.contains("password_md5"))
      {
        SharedPreferences.Editor editor = this.prefs.edit();
        // secure_mode 1 takes the pin hash and 2 the pattern hash; any other mode copies nothing,
        // yet both old keys are still removed.
        int secureMode = this.prefs.getInt("secure_mode", 0);
        if (secureMode == 1) {
          editor.putString("password_md5", this.prefs.getString("pin_code_md5", ""));
          editor.putInt("secure_mode", 1);
        } else if (secureMode == 2) {
          editor.putString("password_md5", this.prefs.getString("pattern_code_md5", ""));
          editor.putInt("secure_mode", 2);
        }
        editor.remove("pattern_code_md5");
        editor.remove("pin_code_md5");
        editor.apply();
      }
      // Returning here means a store without config_version never runs the version < 1 to < 4
      // steps, although -1 would pass every one of those checks.
      return;
    }
    // Reached for stored versions below 1 other than -1.
    if (version < 1)
    {
      SharedPreferences.Editor localPrefEditor = this.prefs.edit();

      // wallpaper_today moves from the switchdailywallpaper file, which is then cleared entirely.
      SharedPreferences dailyPrefs = new NamedSharedPreferences(this.context, "com.brarofen.roshan.config.switchdailywallpaper");
      if (dailyPrefs.contains("wallpaper_today")) {
        localPrefEditor.putBoolean("wallpaper_today", dailyPrefs.getBoolean("wallpaper_today", false));
        dailyPrefs.edit().clear().apply();
      }
      int secureMode = this.prefs.getInt("secure_mode", 0);
      if (secureMode == 1) {
        localPrefEditor.putString("password_md5", this.prefs.getString("pin_code_md5", ""));
        localPrefEditor.putInt("secure_mode", 1);
      } else if (secureMode == 2) {
        localPrefEditor.putString("password_md5", this.prefs.getString("pattern_code_md5", ""));
        localPrefEditor.putInt("secure_mode", 2);
      }

      localPrefEditor.remove("pattern_code_md5");
      localPrefEditor.remove("pin_code_md5");

      SharedPreferences appConfigPrefs = new NamedSharedPreferences(this.context, "com.brarofen.roshan.config.app");
      SharedPreferences.Editor appPrefEditor = appConfigPrefs.edit();
      // These four flags move from the app file only when present, each with its own fallback
      // default; absent flags stay absent here.
      if (appConfigPrefs.contains("show_system_status_bar")) {
        localPrefEditor.putBoolean("show_system_status_bar", appConfigPrefs.getBoolean("show_system_status_bar", false));
        appPrefEditor.remove("show_system_status_bar");
      }
      if (appConfigPrefs.contains("play_lock_sound")) {
        localPrefEditor.putBoolean("play_lock_sound", appConfigPrefs.getBoolean("play_lock_sound", true));
        appPrefEditor.remove("play_lock_sound");
      }
      if (appConfigPrefs.contains("noti_brighten_screen")) {
        localPrefEditor.putBoolean("noti_brighten_screen", appConfigPrefs.getBoolean("noti_brighten_screen", true));
        appPrefEditor.remove("noti_brighten_screen");
      }
      if (appConfigPrefs.contains("show_fahrenheit_temp")) {
        localPrefEditor.putBoolean("show_fahrenheit_temp", appConfigPrefs.getBoolean("show_fahrenheit_temp", false));
        appPrefEditor.remove("show_fahrenheit_temp");
      }

      // Both editors are applied only after every move and removal has been staged on them.
      localPrefEditor.apply();
      appPrefEditor.apply();
    }

    if (version < 2)
    {
      Gson gson = new Gson();
      SharedPreferences.Editor localPrefEditor = this.prefs.edit();
      SharedPreferences wallpaperPrefs = new NamedSharedPreferences(this.context, "com.brarofen.roshan.config.wallpaper");
      // wallpaper_url moves only when set, and its source file is cleared only in that case.
      String wallpaperScheme = wallpaperPrefs.getString("wallpaper_url", null);
      if (wallpaperScheme != null) {
        localPrefEditor.putString("wallpaper_url", wallpaperScheme);
        wallpaperPrefs.edit().clear().apply();
      }

      SharedPreferences appConfigPrefs = new NamedSharedPreferences(this.context, "com.brarofen.roshan.config.app");
      // Keys "0" to "4" of the app file hold ActivityItem JSON, parsed into an Integer-keyed map.
      // Example: entries "0" and "3" give {0: item, 3: item}; a key "7" is never read but is lost
      // when the file is cleared.
      Map appEntries = appConfigPrefs.getAll();
      if (!appEntries.isEmpty())
      {
        HashMap shortcutMap = new HashMap();
        for (int i = 0; i < 5; ++i) {
          String key = String.valueOf(i);
          if (appEntries.containsKey(key)) {
            String str = (String)appEntries.get(key);
            try {
              shortcutMap.put(Integer.valueOf(i), gson.fromJson(str, ActivityItem.class));
            }
            catch (JsonSyntaxException e) {
              // Unparsable JSON is logged and that slot left out, so the other slots still
              // migrate.
              e.printStackTrace();
            }
          }
        }

        // Stored as JSON under app_shortcut, with ActivityShortcutMapToken telling Gson to write a
        // Map<Integer,ActivityItem>.
        localPrefEditor.putString("app_shortcut", gson.toJson(shortcutMap, new ActivityShortcutMapToken(this).getType()));

        appConfigPrefs.edit().clear().apply();
      }

      SharedPreferences dailyPrefs = new NamedSharedPreferences(this.context, "com.brarofen.roshan.config.dailywallpaper");
      // The dailywallpaper file is copied whether or not it holds values, so missing keys arrive
      // here as their defaults: false, true and two empty strings.
      localPrefEditor.putBoolean("wallpaper_today", dailyPrefs.getBoolean("wallpaper_today", false));
      localPrefEditor.putBoolean("wallpaper_today_wifi", dailyPrefs.getBoolean("wallpaper_today_wifi", true));
      localPrefEditor.putString("wallpaper_today_path", dailyPrefs.getString("wallpaper_today_path", ""));
      localPrefEditor.putString("wallpaper_today_last_id", dailyPrefs.getString("wallpaper_today_last_id", ""));
      localPrefEditor.apply();

      SharedPreferences.Editor storageEditor = new NamedSharedPreferences(this.context, "com.brarofen.roshan.storage.pref").edit();
      // The saved daily wallpaper list goes to the storage file, together with every weather
      // entry, each read as a String.
      storageEditor.putString("daily_wallpaper_list", dailyPrefs.getString("wallpaper_today_result", ""));
      SharedPreferences weatherPrefs = new NamedSharedPreferences(this.context, "com.brarofen.roshan.weather");
      Map<String, ?> weatherEntries = weatherPrefs.getAll();
      for (Map.Entry e: weatherEntries.entrySet()) {
        storageEditor.putString((String)e.getKey(), (String)e.getValue());
      }

      storageEditor.apply();
    }
    if (version < 3) {
      this.prefs.edit().remove("prepared_ticket_model_config").apply();
    }
    if (version < 4) {
      // first_launch and first_launch_time move to the application environment, defaulting to true
      // and 0 when unset.
      RoshanApplication.getEnvironment().putBoolean("first_launch", this.prefs.getBoolean("first_launch", true));
      RoshanApplication.getEnvironment().putLong("first_launch_time", this.prefs.getLong("first_launch_time", 0L));

      // notify_filter holds NotifyFilter JSON; its enabled packages become the string set
      // notify_filter_set.
      String notifyFilterString = getString("notify_filter", null);

      if (!TextUtils.isEmpty(notifyFilterString)) {
        Gson gson = new Gson();
        try {
          NotifyFilter notifyFilter = (NotifyFilter)gson.fromJson(notifyFilterString, NotifyFilter.class);
          if (notifyFilter != null) {
            setStringSet("notify_filter_set", notifyFilter.getEnablePackage());
            // The old key is removed only after a non-null parse; a JSON error leaves it in place.
            this.prefs.edit().remove("notify_filter").apply();
          }
        } catch (JsonSyntaxException e) {
          e.printStackTrace();
        }

      }

      // Only an empty stored URL becomes "system"; an absent one reads as null, fails the equals
      // check and stays absent.
      if ("".equals(this.prefs.getString("wallpaper_url", null))) {
        this.prefs.edit().putString("wallpaper_url", "system").apply();
      }

      // Only a true flag is copied; false or missing writes nothing to the environment.
      if (this.prefs.getBoolean("usage_access_set", false))
        RoshanApplication.getEnvironment().putBoolean("usage_access_set", true);
    }
  }

  /**
   * Receives the name of each changed key from PrefChangeDispatcher.
   */
  public static abstract interface KeyChangeListener
  {
    public abstract void onKeyChanged(String key);
  }
}
