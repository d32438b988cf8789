package com.brarofen.roshan.keyguard.runtime;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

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

import app.core.AppEvent;
import app.core.AppConfigCallback;
import app.core.BusEvent;
import app.core.ConfigChangeListener5;
import app.core.EventBus;
import app.core.KeyguardBinder;
import app.core.KeyguardModule;
import app.core.KeyguardRefreshTask;
import app.core.Logger2;
import app.core.MusicParserConfigCallback;
import app.core.NotifyFilterConfigCallback;

public class KeyguardService extends Service {

  private final Map<String, AppConfigItem> appConfigs = new HashMap<String, AppConfigItem>();
  private final Set<String> enabledPackages = new HashSet<String>();
  private final IBinder binder = new KeyguardBinder(this);
  private OnlineConfig.InputListener configListener = new ConfigChangeListener5(this);
  private EventBus<BusEvent> eventBus;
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

  public static EventBus getEventBus(KeyguardService service) {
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
    eventBus = KeyguardModule.provideEventBus();
    RoshanApplication.getProcessConfig().getOnlineConfig().addListener(configListener);
    RoshanApplication.getProcessConfig().getAjsService().register(this);
    requestAppConfigs();
    requestMusicParsers();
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
    RoshanApplication.getProcessConfig().getAjsService().unregister(this);
    RoshanApplication.exitApp();
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      try {
        stopForeground(true);
      } catch (Throwable e) {
        Logger2.logError("KeyguardService", "stopForeground", e);
      }
    }
  }

  public void onEventMainThread(AppEvent event) {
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
    RoshanApplication.getProcessConfig().getOnlineConfig().getItems(Entry.MusicParser.MUSIC_PLAYER_PARSERS, new MusicParserConfigCallback(this));
  }

  private void postNotificationAdded(SystemNotification sbn) {
    boolean ongoing = sbn.ongoing;
    String packageName = sbn.key;
    if (ongoing && enabledPackages.contains(packageName)) {
      eventBus.onValue(new BusEvent(3, sbn));
    } else {
      if (ongoing) {
        AppConfigItem appConfig = appConfigs.get(packageName);
        if (appConfig != null && appConfig.showOngoingNotification) {
          if (sbn.rawNotification != null) {
            eventBus.onValue(new BusEvent(1, sbn));
          }
        }
      } else {
        if (sbn.rawNotification != null) {
          eventBus.onValue(new BusEvent(1, sbn));
        }
      }
    }
  }

  private void postNotificationRemoved(SystemNotification sbn) {
    String packageName = sbn.key;
    boolean ongoing = sbn.ongoing;
    if (ongoing && enabledPackages.contains(packageName)) {
      eventBus.onValue(new BusEvent(7, sbn));
    } else {
      if (ongoing) {
        AppConfigItem appConfig = appConfigs.get(packageName);
        if (appConfig != null && appConfig.showOngoingNotification) {
          if (sbn.rawNotification != null) {
            eventBus.onValue(new BusEvent(6, sbn));
          }
        }
      } else {
        if (sbn.rawNotification != null) {
          eventBus.onValue(new BusEvent(6, sbn));
        }
      }
    }
  }

  private void startForegroundWithDummy() {
    try {
      startForeground(-1469, new Notification());
      startService(new Intent(this, DummyService.class));
    } catch (Throwable e) {
      Logger2.logError("KeyguardService", "startForeground", e);
    }
  }
}
