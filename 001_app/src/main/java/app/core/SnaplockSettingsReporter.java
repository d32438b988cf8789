/*
 * Reports the user's lock-screen settings to the logger at most once per calendar day. Each alarm
 * checks the stored last-report time with DateUtils.isToday. Only when that time is not today does
 * it build a settings package from the local config store, the 24-hour setting and the system
 * language string, log the package, and stamp the time.
 */
package app.core;

import android.content.Context;
import android.text.format.DateUtils;

import com.brarofen.base.services.AlarmService;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.SnaplockSettingsPackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

public class SnaplockSettingsReporter implements AlarmService.AlarmHandler {

  @Override
  public void handleAlarm(Context context, AlarmService.Alarm alarm) {
    // The timestamp is written after reporting, so if reportSnaplockSettings throws, nothing is
    // stamped and the next alarm tries again.
    if (isNotReportedToday()) {
      reportSnaplockSettings();
      RoshanApplication.getEnvironment().putLong("user_config_last_report_time",
          System.currentTimeMillis());
    }
  }

  private static boolean isNotReportedToday() {
    long lastReportTime = RoshanApplication.getEnvironment().getLong("user_config_last_report_time", 0L);
    // A missing key yields 0, the epoch, which is never today, so the first run always reports.
    return !DateUtils.isToday(lastReportTime);
  }

  /**
   * Each flag reads a local config key whose default applies when the key is unset: lock sound,
   * notification brightening and unlock vibration default to on, and the other booleans default to
   * off. A secure_mode of 0 counts as having no password.
   */
  private static void reportSnaplockSettings() {
    ServiceLocator.getInstance().getLogger().logTaskEvent(
        new TaskEvent.Builder().action(TaskEvent.Action.SNAPLOCK_SETTINGS),
        new ExtraPackage.Builder().snaplock_settings_package(
            new SnaplockSettingsPackage.Builder()
            .lockscreen_password_switcher(RoshanApplication.getProcessConfig()
                .getLocalConfigStore().getBoolean("KEY_KEYGUARD_TURNED_ON", false))
                .use_24_hour_format_switch(RomSettings.is24HourFormat())
                .display_fahrenheit(RoshanApplication.getProcessConfig().getLocalConfigStore()
                    .getBoolean("show_fahrenheit_temp", false))
                    .screen_lock_sound_switch(RoshanApplication.getProcessConfig().getLocalConfigStore()
                        .getBoolean("play_lock_sound", true))
                        .display_shortcuts_on_front_page_switch(RoshanApplication.getProcessConfig()
                            .getLocalConfigStore().getBoolean("shortcut_on_home", false))
                            .notifications_brighten_screen_switch(RoshanApplication.getProcessConfig()
                                .getLocalConfigStore().getBoolean("noti_brighten_screen", true))
                                .lockscreen_password_switcher(RoshanApplication.getProcessConfig().getLocalConfigStore()
                                    .getInt("secure_mode", 0) != 0)
                                    .language(
                                        RoshanApplication.getProcessConfig().getContext().getResources()
                                        .getString(R.string.system_language))
                                        .daily_wallpaper_state(RoshanApplication.getProcessConfig().getLocalConfigStore()
                                            .getBoolean("wallpaper_today", false))
                                            .shake_when_password_unlock(RoshanApplication.getProcessConfig()
                                                .getLocalConfigStore().getBoolean("pw_vibration_feedback", true))
                                                .need_password_when_camera_quick_unlock(RoshanApplication.getProcessConfig()
                                                    .getLocalConfigStore().getBoolean("pw_camera_shortcut", false))
                                                    .lockscreen_password_type(getLockscreenPasswordType())
                                                    .build()));
  }

  /**
   * Maps secure_mode values 0, 1 and 2 to none, pincode and pattern; any other stored value yields
   * null, which is passed to the builder as it is.
   */
  private static String getLockscreenPasswordType() {
    switch (RoshanApplication.getProcessConfig().getLocalConfigStore()
        .getInt("secure_mode", 0)) {
      case 0:
        return "none";
      case 1:
        return "pincode";
      case 2:
        return "pattern";
    }
    return null;
  }

}
