package com.brarofen.base.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

/**
 * Runs its checkers each time the alarm it sets fires. Every start schedules the next alarm one
 * hour later and posts what 1000 to app.core.AlarmHandler, which runs the checkers and stops the
 * service once no start is pending.
 */
public abstract class AlarmService extends Service {

  static final long INTERVAL = AlarmManager.INTERVAL_HOUR;

  private android.os.Handler handler;
  private List<Checker> checkers;
  private int pendingCount;

  protected abstract List<Checker> createCheckers();

  public static void start(Context context, String action, Class<? extends AlarmService> cls) {
    context.startService(new Intent(context, cls).setAction(action));
  }

  public static void sendAction(Context context, String action, Class<? extends AlarmService> cls) {
    start(context, action, cls);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    handler = new app.core.AlarmHandler(this);
    checkers = createCheckers();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    PendingIntent next = PendingIntent.getService(this, 0, new Intent(this, getClass()).setAction("alarm"),
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
        System.currentTimeMillis() + INTERVAL, next);
    pendingCount++;
    handler.sendEmptyMessage(1000);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /** Runs every checker once for one pending start. */
  public static void processAlarm(AlarmService service) {
    service.pendingCount--;
    Alarm alarm = new Alarm(System.currentTimeMillis());
    for (Checker checker : service.checkers) {
      checker.handleAlarm(service, alarm);
    }
  }

  public static int getPendingCount(AlarmService service) {
    return service.pendingCount;
  }

  public static final class Alarm {
    public final long time;

    public Alarm(long time) {
      this.time = time;
    }
  }

  public interface Checker {
    void handleAlarm(Context context, Alarm alarm);
  }

  public interface AlarmHandler extends Checker {
  }
}
