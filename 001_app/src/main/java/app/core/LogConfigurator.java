package app.core;

import com.facebook.common.logging.FLog;

/**
 * Sets the library log levels for the process: everything in debug mode, warnings and errors
 * otherwise. Reads AppContext's debug flag, so it runs after the host has set it.
 */
public final class LogConfigurator {

  private LogConfigurator() {
  }

  public static void configure() {
    FLog.setMinimumLoggingLevel(AppContext.isDebug() ? FLog.VERBOSE : FLog.WARN);
  }
}
