/*
 * Long-running service that requests per-app configs and music parser configs, turns system
 * notifications into event-bus events and keeps itself in the foreground. Notifications arrive
 * through dispatchNotificationPosted and dispatchNotificationRemoved and are filtered against
 * enabledPackages and appConfigs before going out under numeric event codes. Key-14 events from
 * the process event bus update stateCode and are forwarded to a remote listener. The static
 * accessors expose the private fields and methods to other classes. onCreate must run before any
 * dispatch call, because eventBus stays null until then.
 */
package com.brarofen.roshan.keyguard.runtime;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.helper.DeviceCompat;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.context.config.item.AppConfigItem;
import com.brarofen.roshan.ipc.IKeyguardStateListener;
import com.brarofen.roshan.ipc.SystemNotification;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.core.AppConfigCallback;
import app.core.BusEvent;
import app.core.KeyguardServiceConfigListener;
import app.core.IntObjectTuple;
import app.core.KeyguardBinder;
import app.core.KeyguardModule;
import app.core.KeyguardRefreshTask;
import app.core.DebugLog;
import app.core.MusicParserConfigCallback;
import app.core.NotifyFilterConfigCallback;
import app.core.ValueCallback;

public class KeyguardService extends Service {

  /**
   * Per-package config, looked up to decide whether an ongoing notification from a package outside
   * enabledPackages is forwarded.
   */
  private final Map<String, AppConfigItem> appConfigs = new HashMap<String, AppConfigItem>();
  /**
   * Packages whose ongoing notifications go out under their own codes (3 when posted, 7 when
   * removed), with no config check and no null check on the notification.
   */
  private final Set<String> enabledPackages = new HashSet<String>();
  private final IBinder binder = new KeyguardBinder(this);
  private OnlineConfig.InputListener configListener = new KeyguardServiceConfigListener(this);
  private ValueCallback<BusEvent> eventBus;
  /**
   * Last value carried by a key-14 event; it is 0 until the first one arrives.
   */
  private int stateCode;
  private IKeyguardStateListener stateListener;

  // Accessors used by the helper classes bound to this service.
  public static void reloadAppConfigs(KeyguardService service) {
    service.requestAppConfigs();
  }

  public static void reloadMusicParsers(KeyguardService service) {
    service.requestMusicParsers();
  }

  public static IKeyguardStateListener setStateListener(KeyguardService service, IKeyguardStateListener listener) {
    service.stateListener = listener;
    return listener;
  }

  public static ValueCallback<BusEvent> getEventBus(KeyguardService service) {
    return service.eventBus;
  }

  public static void dispatchNotificationPosted(KeyguardService service, SystemNotification sbn) {
    service.postNotificationAdded(sbn);
  }

  public static int getStateCode(KeyguardService service) {
    return service.stateCode;
  }

  public static void dispatchNotificationRemoved(KeyguardService service, SystemNotification sbn) {
    service.postNotificationRemoved(sbn);
  }

  public static void enterForeground(KeyguardService service) {
    service.startForegroundWithDummy();
  }

  public static Map getAppConfigs(KeyguardService service) {
    return service.appConfigs;
  }

  public static Set getEnabledPackages(KeyguardService service) {
    return service.enabledPackages;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    stopSelf();
    return false;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Must be set before anything calls the dispatch methods, which read eventBus without a null
    // check.
    eventBus = KeyguardModule.provideEventBus();
    RoshanApplication.getProcessConfig().getOnlineConfig().addListener(configListener);
    RoshanApplication.getProcessConfig().getEventBus().onAdded(this);
    requestAppConfigs();
    requestMusicParsers();
    // On API 18 Samsung ROMs, the immediate foreground step is replaced by a KeyguardRefreshTask
    // posted after 2 * 60 * 1000 = 120000 ms. Every other device goes foreground at once.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && DeviceCompat.getRom() == DeviceCompat.ROM.SAMSUNG) {
      new Handler().postDelayed(new KeyguardRefreshTask(this), 2 * 60 * 1000);
    } else {
      startForegroundWithDummy();
    }
  }

  private void requestAppConfigs() {
    RoshanApplication.getProcessConfig().getOnlineConfig().fetchItems(Entry.AppConfig.APP_CONFIGS, new AppConfigCallback(this), new NotifyFilterConfigCallback(this));
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    RoshanApplication.getProcessConfig().getOnlineConfig().removeListener(configListener);
    RoshanApplication.getProcessConfig().getEventBus().onRemoved(this);
    RoshanApplication.exitApp();
    // Foreground is stopped here only below API 18; a failure is logged and ignored.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      try {
        stopForeground(true);
      } catch (Throwable e) {
        DebugLog.logError("KeyguardService", "stopForeground", e);
      }
    }
  }

  public void onEventMainThread(IntObjectTuple event) {
    // Only key 14 is handled, and its value must be an Integer or the cast throws. A
    // RemoteException from the listener is printed while the stored stateCode is kept.
    if (event.key == 14) {
      stateCode = (Integer) event.value;
      if (stateListener != null) {
        try {
          stateListener.notifyState(stateCode);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private void requestMusicParsers() {
    RoshanApplication.getProcessConfig().getOnlineConfig().fetchItems(Entry.MusicParser.MUSIC_PLAYER_PARSERS, new MusicParserConfigCallback(this));
  }

  /**
   * Three cases decide the event. An ongoing notification from a package in enabledPackages posts
   * event 3. An ongoing one from any other package posts event 1 only if its AppConfigItem exists,
   * has showOngoingNotification set, and the notification is non-null. A non-ongoing one posts
   * event 1 whenever its notification is non-null. Anything else is dropped.
   */
  private void postNotificationAdded(SystemNotification sbn) {
    boolean ongoing = sbn.ongoing;
    String packageName = sbn.packageName;
    if (ongoing && enabledPackages.contains(packageName)) {
      eventBus.onValue(new BusEvent(3, sbn));
    } else {
      if (ongoing) {
        AppConfigItem appConfig = appConfigs.get(packageName);
        if (appConfig != null && appConfig.showOngoingNotification) {
          if (sbn.notification != null) {
            eventBus.onValue(new BusEvent(1, sbn));
          }
        }
      } else {
        if (sbn.notification != null) {
          eventBus.onValue(new BusEvent(1, sbn));
        }
      }
    }
  }

  /**
   * Mirrors postNotificationAdded with removal codes: 7 for ongoing notifications from enabled
   * packages, and 6 for the other cases that pass the same checks.
   */
  private void postNotificationRemoved(SystemNotification sbn) {
    String packageName = sbn.packageName;
    boolean ongoing = sbn.ongoing;
    if (ongoing && enabledPackages.contains(packageName)) {
      eventBus.onValue(new BusEvent(7, sbn));
    } else {
      if (ongoing) {
        AppConfigItem appConfig = appConfigs.get(packageName);
        if (appConfig != null && appConfig.showOngoingNotification) {
          if (sbn.notification != null) {
            eventBus.onValue(new BusEvent(6, sbn));
          }
        }
      } else {
        if (sbn.notification != null) {
          eventBus.onValue(new BusEvent(6, sbn));
        }
      }
    }
  }

  /**
   * DummyService is started only after this service is foreground, and it reuses id -1469. If
   * startForeground throws, DummyService is not started and the error is only logged.
   */
  private void startForegroundWithDummy() {
    try {
      startForeground(-1469, createForegroundNotification(this));
      startService(new Intent(this, DummyService.class));
    } catch (Throwable e) {
      DebugLog.logError("KeyguardService", "startForeground", e);
    }
  }

  /**
   * From Android 8 on, a foreground notification needs a channel and a small icon.
   */
  static Notification createForegroundNotification(Context context) {
    // Below Android 8 an empty Notification is returned. From 8 on, channel "keyguard" is created
    // at minimum importance under the app name, and later calls reuse the same channel id.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return new Notification();
    }
    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    nm.createNotificationChannel(new NotificationChannel("keyguard", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
    return new Notification.Builder(context, "keyguard").setSmallIcon(R.drawable.icon).build();
  }
}
