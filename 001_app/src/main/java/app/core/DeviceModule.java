package app.core;

import android.content.ContentUris;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;

import com.brarofen.roshan.business.calendar.CalendarEventMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Today's calendar events, read from the calendar provider. After each read it posts IntObjectPair
 * key 5 with a CalendarEventMessage: LOADED with all events that have not ended, ALARM with the
 * upcoming events that have a reminder (soonest first), and later EXPIRED with each event once it
 * ends. It reads again whenever the calendar changes. Without calendar access the lists stay
 * empty.
 */
public class DeviceModule extends BaseManager {

  static final int EVENT_KEY = 5;

  private static final String[] PROJECTION = {
      CalendarContract.Instances.EVENT_ID,
      CalendarContract.Instances.TITLE,
      CalendarContract.Instances.EVENT_LOCATION,
      CalendarContract.Instances.BEGIN,
      CalendarContract.Instances.END,
      CalendarContract.Instances.ALL_DAY,
      CalendarContract.Instances.HAS_ALARM,
  };

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final ContentObserver calendarObserver = new CalendarObserver();
  private final Runnable expireTask = new ExpireTask();
  private final Runnable loadTask = new LoadTask();
  private List<CalendarEvent> events = Collections.emptyList();
  private List<CalendarEvent> alarmEvents = Collections.emptyList();

  public DeviceModule(AppHost host, ValueCallback<IntObjectPair> eventSink) {
    super(host, eventSink);
  }

  @Override
  public void onStart() {
    try {
      host.getContext().getContentResolver().registerContentObserver(
          CalendarContract.CONTENT_URI, true, calendarObserver);
    } catch (SecurityException e) {
      EventLogger.logFailure("DeviceModule", "calendar not readable: " + e.getMessage());
    }
    reload();
  }

  @Override
  public void onStop() {
    host.getContext().getContentResolver().unregisterContentObserver(calendarObserver);
    handler.removeCallbacks(expireTask);
  }

  public List<CalendarEvent> getEvents() {
    return events;
  }

  public List<CalendarEvent> getAlarmEvents() {
    return alarmEvents;
  }

  private void reload() {
    host.getTaskExecutor().execute2(loadTask);
  }

  /**
   * Instances from now to the end of today, in begin order; events that already ended are left
   * out. Those that have a reminder and have not begun (and are not all-day) also go into alarms.
   */
  List<CalendarEvent> queryToday(long now, List<CalendarEvent> alarms) {
    Calendar endOfDay = Calendar.getInstance();
    endOfDay.setTimeInMillis(now);
    endOfDay.set(Calendar.HOUR_OF_DAY, 23);
    endOfDay.set(Calendar.MINUTE, 59);
    endOfDay.set(Calendar.SECOND, 59);
    Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
    ContentUris.appendId(builder, now);
    ContentUris.appendId(builder, endOfDay.getTimeInMillis());

    List<CalendarEvent> result = new ArrayList<CalendarEvent>();
    Cursor cursor = null;
    try {
      cursor = host.getContext().getContentResolver().query(builder.build(), PROJECTION, null, null,
          CalendarContract.Instances.BEGIN + " ASC");
      while (cursor != null && cursor.moveToNext()) {
        CalendarEvent event = new CalendarEvent(cursor.getLong(0), cursor.getString(1),
            cursor.getString(2), cursor.getLong(3), cursor.getLong(4), cursor.getInt(5) != 0);
        if (event.endTime <= now) {
          continue;
        }
        result.add(event);
        if (cursor.getInt(6) != 0 && !event.allDay && event.beginTime > now) {
          alarms.add(event);
        }
      }
    } catch (RuntimeException e) {
      // No calendar provider or no permission: there are no events to show.
      EventLogger.logFailure("DeviceModule", "calendar query failed: " + e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return result;
  }

  /**
   * Runs on the main thread with the new lists.
   */
  void publish(List<CalendarEvent> newEvents, List<CalendarEvent> newAlarms) {
    events = newEvents;
    alarmEvents = newAlarms;
    dispatch(new IntObjectPair(EVENT_KEY, new CalendarEventMessage(CalendarEventMessage.Type.LOADED, events)));
    dispatch(new IntObjectPair(EVENT_KEY, new CalendarEventMessage(CalendarEventMessage.Type.ALARM, alarmEvents)));
    scheduleExpiry();
  }

  private void scheduleExpiry() {
    handler.removeCallbacks(expireTask);
    long next = Long.MAX_VALUE;
    for (CalendarEvent event : events) {
      next = Math.min(next, event.endTime);
    }
    if (next != Long.MAX_VALUE) {
      handler.postDelayed(expireTask, Math.max(0L, next - System.currentTimeMillis()));
    }
  }

  /**
   * Drops the events that have ended and posts them as EXPIRED.
   */
  void expire(long now) {
    List<CalendarEvent> ended = new ArrayList<CalendarEvent>();
    List<CalendarEvent> left = new ArrayList<CalendarEvent>();
    for (CalendarEvent event : events) {
      (event.endTime <= now ? ended : left).add(event);
    }
    events = left;
    if (!ended.isEmpty()) {
      dispatch(new IntObjectPair(EVENT_KEY, new CalendarEventMessage(CalendarEventMessage.Type.EXPIRED, ended)));
    }
    scheduleExpiry();
  }

  private class LoadTask implements Runnable {

    @Override
    public void run() {
      long now = System.currentTimeMillis();
      final List<CalendarEvent> alarms = new ArrayList<CalendarEvent>();
      final List<CalendarEvent> loaded = queryToday(now, alarms);
      handler.post(new Runnable() {
        @Override
        public void run() {
          publish(loaded, alarms);
        }
      });
    }
  }

  private class ExpireTask implements Runnable {

    @Override
    public void run() {
      expire(System.currentTimeMillis());
    }
  }

  private class CalendarObserver extends ContentObserver {

    CalendarObserver() {
      super(new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onChange(boolean selfChange) {
      reload();
    }
  }
}
