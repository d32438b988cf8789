/*
 * Declares the logging hooks the download code can call: plain events, detailed events, errors and
 * per-key enable checks.
 */
package app.core;

public interface DownloadLogger {

  void logEvent(String eventName, String subName);

  void logEventDetail(String eventName, String eventCategory,
      String eventDetail, String eventDescription);

  boolean isEnabled(String key);

  void logError(String eventName, String message);
}
