package app.core;

import android.util.Log;

/**
 * Debug logging over android.util.Log. Messages with arguments are String.format patterns.
 */
public final class DebugLog {

  private DebugLog() {
  }

  public static void log(String tag, String message, Object... args) {
    Log.i(tag, format(message, args));
  }

  public static void debug(String tag, String message, Object... args) {
    Log.d(tag, format(message, args));
  }

  public static void warn(String tag, String message, Object... args) {
    Log.w(tag, format(message, args));
  }

  public static void logError(String tag, String message, Throwable e) {
    Log.e(tag, message, e);
  }

  private static String format(String message, Object... args) {
    return args == null || args.length == 0 ? message : String.format(message, args);
  }
}
