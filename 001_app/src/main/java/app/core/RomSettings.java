package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

/**
 * Display settings the user picks in the app (the local config store), shared by both processes.
 */
public final class RomSettings {

  private RomSettings() {
  }

  private static SharedPreferences getLocalConfig(Context context) {
    return new NamedSharedPreferences(context, "com.brarofen.roshan.config.local");
  }

  /**
   * Whether the system status bar stays shown over the lock screen; off by default.
   */
  public static boolean isSystemStatusBarShown() {
    return getLocalConfig(AppContext.getContext()).getBoolean("show_system_status_bar", false);
  }

  /**
   * Whether times show in 24-hour form. Until the user picks one in the settings, the system's
   * 12/24-hour setting applies.
   */
  public static boolean is24HourFormat() {
    Context context = AppContext.getContext();
    return getLocalConfig(context).getBoolean("time_format_24", DateFormat.is24HourFormat(context));
  }
}
