package com.brarofen.base.log;

/**
 * Debug logging over android.util.Log, with printf-style messages.
 */
public final class Log {

  private Log() {
  }

  /**
   * A log tag for a class: its simple name.
   */
  public static String tag(Class<?> clazz) {
    return clazz.getSimpleName();
  }

  /**
   * Logs at debug level. With args, message is a String.format pattern.
   */
  public static void d(String tag, String message, Object... args) {
    android.util.Log.d(tag, format(message, args));
  }

  public static void printStackTrace(Throwable e) {
    android.util.Log.w("Log", e);
  }

  static String format(String message, Object... args) {
    return args == null || args.length == 0 ? message : String.format(message, args);
  }
}
