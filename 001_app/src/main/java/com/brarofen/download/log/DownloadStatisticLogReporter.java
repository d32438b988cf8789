/*
 * Collects timing and value statistics for one download into a string map and sends them together
 * as a single "download.statistics" event. endEvent ends a timing that has an entry in startTimes,
 * keyed by event. endEventAtAnchor ends a timing that has an entry in anchorTimes, keyed by a
 * caller-chosen identifier. Both store the elapsed milliseconds, and recordEvent stores any string
 * directly. Every write to the shared map happens under a lock on that map, and report sends a
 * copy of it.
 */
package com.brarofen.download.log;

import com.brarofen.log.LogEventModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.core.AppContext;
import app.model.EventLogReporter;

public final class DownloadStatisticLogReporter
{
  public final Map<String, Map<EventKeys, Long>> eventTimes;
  /**
   * Start timestamps in milliseconds, keyed by event. endEvent removes each one as it is used, and
   * access is guarded by locking this map.
   */
  public final Map<EventKeys, Long> startTimes;
  /**
   * Anchor timestamps keyed by identifier. endEventAtAnchor removes them one at a time, and report
   * clears them all.
   */
  public final Map<String, Long> anchorTimes;
  public final StatisticParams params;

  /**
   * The lower-case form of a constant's name becomes the map key, so HANDLE_REDIRECT_1 is stored
   * as "handle_redirect_1".
   */
  public enum EventKeys
  {
    GET_HEADER,
    HANDLE_REDIRECT_1,
    HANDLE_REDIRECT_2,
    HANDLE_REDIRECT_3,
    HANDLE_REDIRECT_4,
    HANDLE_REDIRECT_5,
    FETCH_DSERVICE_URL,
    PARSE_FLVCD_URL,
    TASK_DOWNLOAD,
    BLOCK_DOWNLOAD,
    REDIRECT_URL_1,
    REDIRECT_URL_2,
    REDIRECT_URL_3,
    REDIRECT_URL_4,
    REDIRECT_URL_5,
    ORIGIN_URL,
    DESERVICE_URL,
    FLVCD_URL,
    RETRIED_TIMES,
    REDIRECT_TIMES,
    DOWNLOAD_DURATION,
    REQUEST_HEADERS,
    FETCH_URL_SUCCESS,
    PRASE_URL_SUCCESS,
    COMPLETED_STATUS,
    CURRENT_SPEED,
    USER_NETWORK_TYPE,
    USER_PHONE_TYPE,
    CONTENT_TYPE,
    FROM_BACKUP_URL,
    USING_CONNECTION_TYPE,
    TITLE,
    TASK_TOTAL_BYTES,
    TASK_CURRENT_BYTES,
    EXPECTED_BYTES,
    DOWNLOADED_BYTES,
    RECEIVED_DATA_IN_DOWNLOAD_TIME,
    STORAGE_PATCH,
    CONTENT_LENGTH,
    LAST_RETRIED_EXCEPTION,
    EXCEPTION_MESSAGE,
    FINAL_FILE_SIZE;
  }

  // Collected statistic values, keyed by the lower-case event name.
  public static final class StatisticParams
  {
    public final Map<String, String> values = new HashMap();

    StatisticParams(byte ignored)
    {
      this();
    }

    private StatisticParams()
    {
    }

    /**
     * Copies the map under its lock, so report works from a stable copy while other threads keep
     * writing to the original.
     */
    public final HashMap snapshot()
    {
      HashMap result = new HashMap();
      synchronized (this.values)
      {
        result.putAll(this.values);
      }
      return result;
    }
  }

  public DownloadStatisticLogReporter()
  {
    this.eventTimes = new HashMap();
    this.startTimes = new HashMap();
    this.anchorTimes = new HashMap();
    this.params = new StatisticParams((byte) 0);
  }

  public final void endEvent(EventKeys logKey)
  {
    synchronized (this.startTimes)
    {
      // Removing the entry means a second endEvent for the same key, without a new start, falls
      // into the missing-start branch.
      Long startTime = (Long)this.startTimes.remove(logKey);
      if (startTime == null)
      {
        // Debug builds throw here. Other builds instead report an error event with the key name
        // and the remaining start map, and record no duration.
        if (AppContext.isDebug())
          throw new IllegalStateException("you must call startEvent(EventKeys logKey) first.");
        HashMap map = new HashMap();
        map.put("this_logKey", logKey.name());
        map.put("key_map", this.startTimes.toString());
        EventLogReporter.getInstance().reportEvent("download.log.finish_event_error", map);
        return;
      }
      StatisticParams statisticParams = this.params;
      String key = String.valueOf(logKey).toLowerCase();
      // Elapsed time as a decimal string, e.g. a start at 1000 and a current time of 1450 give
      // "450".
      String duration = String.valueOf(System.currentTimeMillis() - startTime.longValue());
      // Locks startTimes first and then values. Any code holding both locks must take them in this
      // order.
      synchronized (statisticParams.values)
      {
        statisticParams.values.put(key, duration);
      }
    }
  }

  public final void endEventAtAnchor(EventKeys logKey, String identifier)
  {
    synchronized (this.anchorTimes)
    {
      Long startTime = (Long)this.anchorTimes.remove(identifier);
      // Unlike endEvent, this throws in every build when the anchor is missing.
      if (startTime == null)
        throw new IllegalStateException("you must set anchor first.");
      StatisticParams statisticParams = this.params;
      String key = String.valueOf(logKey).toLowerCase();
      String duration = String.valueOf(System.currentTimeMillis() - startTime.longValue());
      synchronized (statisticParams.values)
      {
        statisticParams.values.put(key, duration);
      }
    }
  }

  public final void recordEvent(EventKeys logKey, String value)
  {
    StatisticParams statisticParams = this.params;
    String key = String.valueOf(logKey).toLowerCase();
    synchronized (statisticParams.values)
    {
      // Overwrites any earlier entry with the same key, including a duration stored by endEvent.
      statisticParams.values.put(key, value);
    }
  }

  public final void report()
  {
    HashMap params = this.params.snapshot();
    for (Map.Entry entry : (Set<Map.Entry>) params.entrySet())
    {
      entry.getKey();
      entry.getValue();
    }
    EventLogReporter.getInstance().reportEvent("download.statistics", params, LogEventModel.Priority.NORMAL);
    // Only the anchors are cleared. Entries in params and startTimes stay, so a later report sends
    // them again.
    this.anchorTimes.clear();
  }
}
