/*
 * Runs the main process: start registers on the event bus and starts lifecycle, upgrade, periodic,
 * alarm and blacklist work, and onEventMainThread then drives a keyguard state machine from
 * numbered ShortcutSettingEvent types. startMonitoring disables the system lock, starts
 * MonitorService and creates the keyguard, and stopMonitoring undoes this with the same lock
 * object. Every state change goes through setKeyguardState, which posts an AppStateEvent only when
 * the state actually changes. stop unregisters, stops the periodic work and monitoring, then
 * destroys the keyguard.
 */
package com.brarofen.roshan.app.runtime;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.brarofen.roshan.R;
import com.brarofen.roshan.app.RoshanApplication;
import com.brarofen.roshan.global.util.ThreadPool;
import com.brarofen.roshan.keyguard.KeyguardImpl;
import com.brarofen.roshan.lbs.weather.WeatherManager;
import com.brarofen.roshan.monitor.AlarmService;
import com.brarofen.roshan.monitor.MonitorService;
import com.brarofen.roshan.setting.upgrade.SelfUpgradeManager;
import com.brarofen.roshan.shortcut.AppShortcutManager;

import java.util.HashMap;

import common.AppEventBus;
import common.MonitorHelper;
import common.DefaultMonitorHelper;
import common.UsageStats;
import common.AutoTestTask;
import common.PrefsSource;
import common.StatsLogger;
import common.PrefsStore;
import common.AppStateEvent;
import common.NetworkMonitor;
import common.AlarmController;
import common.ProcessRuntime;
import common.ServiceHelper;
import common.UpdateChecker;
import common.Notifier;
import common.LifecycleHelper;
import common.BootHelper;
import common.UninstallQuestionnaireTask;
import common.StartMonitorThread;
import common.ShortcutSettingEvent;
import common.AutoTestCallback;
import common.Keyguard;
import common.PeriodicTask;
import common.LaunchTask;
import common.AppInfoProvider;
import common.EventLogger;
import common.ScreenReceiver;
import common.ShortcutBlacklist;

public final class RoshanRuntime extends ProcessRuntime {

  /**
   * STOPPED means monitoring is off; the other states are reached only after startMonitoring, with
   * the keyguard ready, on screen, dismissed or hidden.
   */
  public enum KeyguardState {
    STOPPED, STARTED, SHOWN, DISMISSED, HIDDEN
  }

  /**
   * Changed only through setKeyguardState; both monitoring methods test it against STOPPED so that
   * repeated calls do nothing.
   */
  private KeyguardState keyguardState = KeyguardState.STOPPED;
  /**
   * Created in startMonitoring and kept when monitoring stops, so a restart reuses it; only stop()
   * destroys it and sets it to null.
   */
  public Keyguard keyguard;
  // the system lock that startMonitoring disabled; stopMonitoring re-enables this same one
  private KeyguardManager.KeyguardLock systemKeyguardLock;
  // lock mode, switched by events 202, 203 and 204; only mode 0 lets event 201 show the keyguard
  private int lockMode = 0;

  public final AppShortcutManager shortcutManager = new AppShortcutManager(this);

  private final BootHelper bootHelper = new BootHelper(this);

  public final NetworkMonitor networkMonitor = new NetworkMonitor(this);

  public final UpdateChecker updateChecker = new UpdateChecker(this);

  private MonitorHelper monitorHelper;

  public final com.brarofen.roshan.security.SecurityManager securityManager = new com.brarofen.roshan.security.SecurityManager(this);

  private final ScreenReceiver screenReceiver = new ScreenReceiver(this);

  public final PrefsStore prefsStore = new PrefsStore(new PrefsSource());

  public final LifecycleHelper lifecycleHelper = new LifecycleHelper(this);

  public final WeatherManager weatherManager = new WeatherManager(this);

  private final Notifier notifier = new Notifier(this);

  private final AlarmController alarmController = new AlarmController(this);

  private final PeriodicTask periodicTask = new PeriodicTask(this);

  private final EventLogger eventLogger = new EventLogger(this);

  private final ServiceHelper serviceHelper = new ServiceHelper(this);

  @Override
  protected final String getServiceName() {
    return "keyguard";
  }

  @Override
  public final void start() {
    // Registered before anything else starts, so onEventMainThread receives events from this point
    // on.
    AppEventBus.getDefault().register(this);

    lifecycleHelper.start();

    SelfUpgradeManager.checkUpgrade(context);

    // A zero delay still queues the periodic task on the handler instead of running it inline.
    periodicTask.handler.postDelayed(periodicTask.task, 0L);

    if (context.getResources().getBoolean(R.bool.enable_uninstall_questionnaire)) {
      ThreadPool.execute(new UninstallQuestionnaireTask(this));
    }

    AlarmService.sendAction(context, "init", AlarmService.class);

    UsageStats.init();
    ShortcutBlacklist.load();
    ShortcutBlacklist.sync();

    // A stored value of 0 counts as unset, so only the first start records the time and later
    // starts keep it.
    if (AppInfoProvider.getFirstLaunchTime() == 0L) {
      AppInfoProvider.setFirstLaunchTime(System.currentTimeMillis());
    }
  }

  @Override
  public final void stop() {
    AppEventBus.getDefault().unregister(this);

    lifecycleHelper.stop();

    WeatherManager.TriggerSource source = WeatherManager.TriggerSource.APP_START;
    weatherManager.stop();

    // Undoes the post made in start.
    periodicTask.handler.removeCallbacks(periodicTask.task);
    periodicTask.job.cancel();

    // Monitoring stops first, so MonitorService is stopped and the system lock re-enabled while
    // the keyguard object still exists.
    stopMonitoring();
    if (keyguard != null) {
      keyguard.destroy();
      keyguard = null;
    }
  }

  /**
   * Posts only on a real change; for example, setting STARTED while already STARTED posts nothing.
   */
  private void setKeyguardState(KeyguardState newState) {
    if (keyguardState != newState) {
      keyguardState = newState;
      AppEventBus.getDefault().post(new AppStateEvent(keyguardState));
    }
  }

  /**
   * The keyguard must exist; every caller runs only in states reached after startMonitoring has
   * created it.
   */
  private void showKeyguard() {
    keyguard.show();
    setKeyguardState(KeyguardState.SHOWN);
  }

  /**
   * Clears any pending shortcut load, then either dismisses (DISMISSED) or hides (HIDDEN) the
   * keyguard; event 102 can show a hidden keyguard again and event 107 resets a dismissed one.
   */
  private void onKeyguardExit(boolean shouldStartActivity) {
    shortcutManager.loadPending = false;
    shortcutManager.pendingPackage = null;
    if (shouldStartActivity) {
      keyguard.dismiss();
      setKeyguardState(KeyguardState.DISMISSED);
    } else {
      keyguard.hide();
      setKeyguardState(KeyguardState.HIDDEN);
    }
  }

  /**
   * Synchronized with startMonitoring so the STOPPED check and the state change happen together.
   */
  private synchronized void stopMonitoring() {
    if (keyguardState != KeyguardState.STOPPED) {
      context.stopService(new Intent(context, MonitorService.class));
      setKeyguardState(KeyguardState.STOPPED);
      // just reactivate the phone lock
      // The same lock object that startMonitoring used to disable the system lock.
      KeyguardManager.KeyguardLock keyguardLock = systemKeyguardLock;
      try {
        // Not null here, because startMonitoring stores the lock before it leaves STOPPED.
        keyguardLock.reenableKeyguard();
      } catch (SecurityException e) {
        // ignored when the permission is missing
      }

      // Null when monitoring started with the monitor setting off and event 108 never created the
      // helper.
      if (monitorHelper != null) {
        monitorHelper.stop();
      }
    }
  }

  /**
   * Acts only from STOPPED, so repeated start events do not disable the lock or start the service
   * twice; with autoShowLock false the state stays STARTED.
   */
  private synchronized void startMonitoring(boolean autoShowLock) {
    if (keyguardState == KeyguardState.STOPPED) {
      // just deactivate the phone lock
      KeyguardManager keyguardManager = (KeyguardManager) RoshanApplication.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
      // The lock is kept because reenableKeyguard must be called on the same KeyguardLock that
      // called disableKeyguard.
      KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock(("ROSHAN"));
      systemKeyguardLock = keyguardLock;
      try {
        keyguardLock.disableKeyguard();
      } catch (SecurityException e) {
        // ignored when the permission is missing
      }
      (new StartMonitorThread(this, "start_monitor_thread")).start();
      Intent service = new Intent(context, MonitorService.class);
      context.startService(service);
      if (null == keyguard) {
        keyguard = new KeyguardImpl(this);
      }
      // Starts only when the monitor setting is on; event 108 re-checks the setting later.
      if (AppInfoProvider.isMonitorEnabled()) {
        if (monitorHelper == null) {
          monitorHelper = new DefaultMonitorHelper(getContext());
        }
        monitorHelper.start();
      }
      // STARTED is set before showKeyguard, so an auto-shown lock posts two events: STARTED, then
      // SHOWN.
      setKeyguardState(KeyguardState.STARTED);
      if (autoShowLock) {
        showKeyguard();
      }
    }
  }

  /**
   * Dispatches on event.type; each case checks keyguardState, so an event arriving in the wrong
   * state does nothing, and unknown types are ignored.
   */
  public final void onEventMainThread(ShortcutSettingEvent event) {
    switch (event.type) {
      case 100: {
        // 100 and 101 act only while the keyguard is SHOWN: 100 dismisses it and 101 hides it.
        if (keyguardState == KeyguardState.SHOWN) {
          onKeyguardExit(true);
        }
        break;
      }
      case 101: {
        if (keyguardState == KeyguardState.SHOWN) {
          onKeyguardExit(false);
        }
        break;
      }
      case 102: {
        if (keyguardState == KeyguardState.HIDDEN) {
          showKeyguard();
        }
        break;
      }
      case 105: {
        securityManager.check();
        break;
      }
      case 107: {
        // 107 resets a dismissed keyguard and returns it to STARTED.
        if (keyguardState == KeyguardState.DISMISSED) {
          keyguard.reset();
          setKeyguardState(KeyguardState.STARTED);
        }
        break;
      }
      // The break inside the if ends the case after starting, so the helper is stopped only when
      // the monitor setting is off.
      case 108: {
        if (AppInfoProvider.isMonitorEnabled()) {
          if (monitorHelper == null) {
            monitorHelper = new DefaultMonitorHelper(getContext());
          }
          monitorHelper.start();
          break;
        }
        if (monitorHelper != null) {
          monitorHelper.stop();
        }
        break;
      }
      // Shows the keyguard only from STARTED or DISMISSED and only in lock mode 0; for example,
      // after 203 sets mode 1, 201 does nothing until 202 restores mode 0.
      case 201: {
        if (keyguardState == KeyguardState.STARTED || keyguardState == KeyguardState.DISMISSED) {
          if (lockMode == 0) {
            showKeyguard();
            break;
          }
        }
        break;
      }
      case 202: {
        lockMode = 0;
        break;
      }
      case 203: {
        lockMode = 1;
        break;
      }
      case 204: {
        lockMode = 2;
        break;
      }
      case 206: {
        // The pending mark is set only while the keyguard is shown and is cleared by
        // onKeyguardExit.
        if (keyguardState == KeyguardState.SHOWN) {
          shortcutManager.loadPending = true;
        }
        break;
      }
      case 300: {
        // When activated, 300 starts monitoring with the lock shown; otherwise it posts
        // notification 1, whose tap opens the settings screen and whose action launches the
        // keyguard.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new LaunchTask(this, handler));
        AppInfoProvider.setLaunchRequested(true);
        if (AppInfoProvider.isActivated()) {
          startMonitoring(true);
        } else {
          NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
          Intent launchKeyguardIntent = new Intent("roshan.intent.action_LAUNCH_KEYGUARD");
          // Both PendingIntents use request code 0 but have different actions, so they stay
          // separate.
          PendingIntent launchKeyguard = PendingIntent.getActivity(context, 0, launchKeyguardIntent, PendingIntent.FLAG_UPDATE_CURRENT);
          Intent settingIntent = new Intent("roshan.intent.action_LAUNCH_KEYGUARD_SETTING");
          PendingIntent setting = PendingIntent.getActivity(context, 0, settingIntent, PendingIntent.FLAG_ONE_SHOT);
          NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
          String title = context.getString(R.string.app_name);
          String content = context.getString(R.string.launch_notification_content);
          String action = context.getString(R.string.launch_notification_action);
          builder// 设置小图标
          .setSmallIcon(R.drawable.icon)// 设置标题
          .setContentTitle(title)// 设置内容
          .setContentText(content)// 设置通知的点击行为
          .setContentIntent(setting)// 自动取消
          .setAutoCancel(true)
          .addAction(0, action, launchKeyguard);

          Notification notification = builder.build();
          // Event 302 cancels this same id 1 before starting monitoring.
          notificationManager.notify(1, notification);

          HashMap<String, Object> attrMap = new HashMap<String, Object>();
          attrMap.put("action", "launch_notification_show");
          StatsLogger.instance.log("lock_screen", "home", "action", attrMap);
        }
        break;
      }
      case 301: {
        // Unlike 300, this case posts no notification when the app is not activated.
        if (AppInfoProvider.isActivated()) {
          startMonitoring(true);
        }
        break;
      }
      case 302: {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
        // Starts monitoring without checking activation.
        startMonitoring(true);
        break;
      }
      case 303: {
        stopMonitoring();
        break;
      }
      case 305:
      case 306: {
        if (AppInfoProvider.isActivated()) {
          boolean autoShowLock = true;
          // In silent start the lock is not shown, and the state stays STARTED.
          if (AppInfoProvider.isSilentStart()) {
            autoShowLock = false;
          }
          startMonitoring(autoShowLock);
        }
        break;
      }
      case 307: {
        final AutoTestTask autoTest = new AutoTestTask(this, new AutoTestCallback(this));
        ThreadPool.execute(autoTest);
        SelfUpgradeManager.checkUpgrade(context);
        break;
      }
      case 309: {
        // Clears the launch-requested flag that event 300 sets.
        AppInfoProvider.setLaunchRequested(false);
        break;
      }
    }
  }
}
