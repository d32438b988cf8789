/*
 * Drives a lock screen: builds named managers, and starts, shows, hides, dismisses and stops a
 * keyguard in answer to integer codes from the shared EventBus. onEventMainThread checks
 * keyguardState and mode before acting, and each real change of keyguardState posts a
 * KeyguardStateEvent. startKeyguard, from STOPPED, turns off the system lock, starts the monitor
 * thread and service and creates the keyguard and optional runner; stop undoes this. init
 * registers this object with the bus and destroy unregisters it.
 */
package com.brarofen.roshan.application;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.brarofen.roshan.R;
import com.brarofen.roshan.global.util.ThreadPool;
import com.brarofen.roshan.keyguard.KeyguardImpl;
import com.brarofen.roshan.lbs.weather.WeatherManager;
import com.brarofen.roshan.monitor.AlarmService;
import com.brarofen.roshan.monitor.MonitorService;
import com.brarofen.roshan.setting.upgrade.SelfUpgradeManager;
import com.brarofen.roshan.shortcut.ShortcutManager;

import java.util.HashMap;

import app.model.AnalyticsTracker;
import app.model.AppConfig;
import app.CalendarManager;
import app.model.EventBus;
import app.model.EventMessage;
import app.InformationManager;
import app.Keyguard;
import app.KeyguardStateEvent;
import app.MonitorThread;
import app.MusicManager;
import app.model.NavigationBarHeight;
import app.model.NetworkService;
import app.NotificationModule;
import app.model.PromptHelper;
import app.QuestionnaireTask;
import app.Runner;
import app.RunnerImpl;
import app.model.ServiceContainer;
import app.SummaryManager;
import app.TicketManager;
import app.UpgradeCheckTask;
import app.UpgradeListener;
import app.UserDataManager;
import app.WallpaperManager;

public final class RoshanRuntime extends NetworkService {

  /**
   * Created by startKeyguard and kept across stop; destroy releases it and sets it to null.
   */
  public Keyguard keyguard;
  /**
   * Made only when monitoring is enabled; started and stopped by startKeyguard, stop and code 108.
   */
  private Runner runner;
  /**
   * One lock object shared by start and stop, so re-enabling undoes the same lock's disable.
   */
  private KeyguardManager.KeyguardLock keyguardLock;

  private KeyguardState keyguardState = KeyguardState.STOPPED;
  /**
   * 0 lets code 201 show the keyguard; codes 202, 203 and 204 set 0, 1 and 2, and any non-zero
   * value blocks that show.
   */
  private int mode = 0;

  /**
   * STOPPED goes to STARTED in startKeyguard and to SHOWN when displayed; SHOWN goes to DISMISSED
   * (100) or HIDDEN (101); stop returns any state to STOPPED.
   */
  public enum KeyguardState {
    STOPPED, STARTED, SHOWN, DISMISSED, HIDDEN,
  }

  public RoshanRuntime(RoshanApplication application) {
    super(application);
  }

  @Override
  protected final HashMap<String, Object> createManagers() {
    // A fresh map on every call, keyed by short names; each manager is built with this runtime.
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("download", new ServiceContainer(this));
    map.put("wallpaper", new WallpaperManager(this, false, true, false));
    map.put("shortcut", new ShortcutManager(this));
    map.put("notification", new NotificationModule(this));
    map.put("information", new InformationManager(this));
    map.put("security", new com.brarofen.roshan.security.SecurityManager(this));
    map.put("calendar", new CalendarManager(this));
    map.put("weather", new WeatherManager(this));
    map.put("music", new MusicManager(this));
    map.put("summary", new SummaryManager(this));
    map.put("userdata", new UserDataManager(this));
    map.put("ticket", new TicketManager(this));
    return map;
  }

  @Override
  public final void init() {
    super.init();

    EventBus.getDefault().register(this);

    SelfUpgradeManager.scheduleDailyCheck(this.application);

    // 卸载弹窗
    if (application.getResources() != null
        && application.getResources().getBoolean(R.bool.enable_uninstall_questionnaire)) {
      // Runs only when the resource flag is set; the task goes to the thread pool, off this
      // thread.
      ThreadPool.execute(new QuestionnaireTask(this));
    }

    AlarmService.start(this.application, "init", AlarmService.class);

    NavigationBarHeight.refresh();

    PromptHelper.show();

    // Zero means no first launch recorded yet, so the time is set once and later inits keep it.
    if (AppConfig.getFirstLaunchTime() == 0) {
      AppConfig.setFirstLaunchTime(System.currentTimeMillis());
    }
  }

  @Override
  public final void destroy() {
    // Unregistered first so no event arrives while the keyguard is being released.
    EventBus.getDefault().unregister(this);

    if (keyguard != null) {
      keyguard.release();
      keyguard = null;
    }

    super.destroy();
  }

  @Override
  protected final String getModuleName() {
    return "keyguard";
  }

  /**
   * Posts only on an actual change, so setting the same state twice posts one event.
   */
  private void setKeyguardState(KeyguardState state) {
    if (keyguardState != state) {
      keyguardState = state;
      EventBus.getDefault().post(new KeyguardStateEvent(state));
    };
  }

  private void showKeyguard() {
    keyguard.show();
    KeyguardState state = KeyguardState.SHOWN;
    if (keyguardState != state) {
      keyguardState = state;
      EventBus.getDefault().post(new KeyguardStateEvent(state));
    };
  }

  /**
   * true dismisses and marks DISMISSED; false hides and marks HIDDEN, from which code 102 shows it
   * again.
   */
  private void updateDismissal(boolean lock) {
    if (lock) {
      keyguard.dismiss();
      KeyguardState state = KeyguardState.DISMISSED;
      if (keyguardState != state) {
        keyguardState = state;
        EventBus.getDefault().post(new KeyguardStateEvent(state));
      };
    } else {
      keyguard.hide();
      KeyguardState state = KeyguardState.HIDDEN;
      if (keyguardState != state) {
        keyguardState = state;
        EventBus.getDefault().post(new KeyguardStateEvent(state));
      }
    }
  }

  /**
   * synchronized with startKeyguard so a start and a stop cannot interleave; when already STOPPED
   * the call does nothing.
   */
  private synchronized void stop() {
    if (keyguardState != KeyguardState.STOPPED) {
      this.application.stopService(new Intent(this.application, MonitorService.class));
      setKeyguardState(KeyguardState.STOPPED);

      // 恢复系统锁屏
      KeyguardManager keyguardManager =
          (KeyguardManager) RoshanApplication.getInstance().getSystemService(
              Context.KEYGUARD_SERVICE);
      if (keyguardLock == null) {
        keyguardLock = keyguardManager.newKeyguardLock("ROSHAN");
      }
      // If the permission is missing the exception is swallowed and teardown carries on.
      try {
        keyguardLock.reenableKeyguard();
      } catch (SecurityException e) {
        // java.lang.SecurityException: Requires DISABLE_KEYGUARD permission
      }

      if (this.runner != null) {
        this.runner.stop();
      }
    }
  }

  /**
   * Does nothing unless STOPPED, so starting while running neither restarts nor shows; show also
   * displays the keyguard at once.
   */
  private synchronized void startKeyguard(boolean show) {
    if (keyguardState == KeyguardState.STOPPED) {
      // 终止系统锁屏
      KeyguardManager keyguardManager =
          (KeyguardManager) RoshanApplication.getInstance().getSystemService(
              Context.KEYGUARD_SERVICE);
      if (keyguardLock == null) {
        keyguardLock = keyguardManager.newKeyguardLock("ROSHAN");
      }
      try {
        keyguardLock.disableKeyguard();
      } catch (SecurityException e) {
        // java.lang.SecurityException: Requires DISABLE_KEYGUARD permission
      }

      // 监听线程
      new MonitorThread(this, "start_monitor_thread").start();

      Intent monitor = new Intent(this.application, MonitorService.class);
      this.application.startService(monitor);

      if (keyguard == null) {
        keyguard = new KeyguardImpl(this);
      }

      if (AppConfig.isMonitorEnabled()) {
        if (runner == null) {
          runner = new RunnerImpl(getContext());
        }
        runner.start();
      }
      // Set before showing, so showKeyguard then moves on to SHOWN and both events are posted.
      setKeyguardState(KeyguardState.STARTED);

      if (show) {
        showKeyguard();
      }
    }
  }

  /**
   * Codes whose state check fails, and codes with no case, change nothing.
   */
  public final void onEventMainThread(EventMessage msg) {
    switch (msg.code) {
      case 100:
        if (keyguardState == KeyguardState.SHOWN) {
          updateDismissal(true);
        }
        break;
      case 101:
        if (keyguardState == KeyguardState.SHOWN) {
          updateDismissal(false);
        }
        break;
      case 102:
        if (keyguardState == KeyguardState.HIDDEN) {
          showKeyguard();
        }
        break;
      // 107 resets a dismissed keyguard, posting STOPPED before the reset and STARTED after it.
      case 107:
        if (keyguardState == KeyguardState.DISMISSED) {
          setKeyguardState(KeyguardState.STOPPED);
          this.keyguard.reset();
          setKeyguardState(KeyguardState.STARTED);
        }
        break;
      // 108 brings the runner in line with the monitor setting.
      case 108:
        if (AppConfig.isMonitorEnabled()) {
          if (runner == null) {
            runner = new RunnerImpl(getContext());
          }
          runner.start();
        } else {
          if (this.runner != null) {
            this.runner.stop();
          }
        }
        break;
      // 201 shows the keyguard after a start or dismissal, only while mode is 0.
      case 201:
        if ((keyguardState == KeyguardState.STARTED || keyguardState == KeyguardState.DISMISSED)
            && (mode == 0)) {
          showKeyguard();
        }
        break;
      case 202:
        mode = 0;
        break;
      case 203:
        mode = 1;
        break;
      case 204:
        mode = 2;
        break;
      // 300 records the launch notice, then starts and shows the keyguard if enabled, otherwise
      // posts notification 1.
      case 300:
        AppConfig.setLaunchNotified(true);
        if (AppConfig.isKeyguardEnabled()) {
          startKeyguard(true);
        } else {
          NotificationManager notificationManager =
              (NotificationManager) this.application
                  .getSystemService(Context.NOTIFICATION_SERVICE);

          // Different actions keep the two PendingIntents distinct although both use request code
          // 0.
          Intent unlockIntent = new Intent("roshan.intent.action_LAUNCH_KEYGUARD");
          PendingIntent unlockPendingIntent =
              PendingIntent.getActivity(this.application, 0, unlockIntent,
                  PendingIntent.FLAG_UPDATE_CURRENT);

          Intent settingsIntent = new Intent("roshan.intent.action_LAUNCH_KEYGUARD_SETTING");
          PendingIntent settingsPendingIntent =
              PendingIntent.getActivity(this.application, 0, settingsIntent,
                  PendingIntent.FLAG_ONE_SHOT);

          NotificationCompat.Builder builder = new NotificationCompat.Builder(this.application);
          String title = this.application.getString(R.string.app_name);
          String text = this.application.getString(R.string.launch_notification_content);
          String actionText = this.application.getString(R.string.launch_notification_action);
          builder
              .setSmallIcon(R.drawable.icon)
              .setContentTitle(title)
              .setContentText(text)
              .setContentIntent(settingsPendingIntent)
              .setAutoCancel(true)
              .addAction(0, actionText, unlockPendingIntent);
          // The same id 1 that case 302 cancels.
          notificationManager.notify(1, builder.build());

          HashMap<String, String> properties = new HashMap<String, String>();
          properties.put("action", "launch_notification_show");
          AnalyticsTracker.INSTANCE.trackEvent("lock_screen",
              "home", "action", properties);
        }
        break;
      case 301:
        if (AppConfig.isKeyguardEnabled()) {
          startKeyguard(true);
        }
        break;
      // 302 removes notification 1 and starts the keyguard regardless of the enabled setting.
      case 302:
        ((NotificationManager) this.application.getSystemService(Context.NOTIFICATION_SERVICE))
            .cancel(1);
        startKeyguard(true);
        break;
      case 303:
        stop();
        break;
      // 305, and 306 from DaemonActivity, start the keyguard when enabled and show it only when
      // AppConfig does not report locked.
      case 305:
      case 306:
        if (AppConfig.isKeyguardEnabled()) {
          startKeyguard(!AppConfig.isLocked());
        }
        break;
      // 307 checks for upgrades in the background except on one channel, and always reschedules
      // the daily check.
      case 307:
        if (!TextUtils.equals("suoping_googleplay_market", AppConfig.getChannel())) {
          UpgradeListener listener = new UpgradeListener(this);
          ThreadPool.execute(new UpgradeCheckTask(this, listener));
        }

        SelfUpgradeManager.scheduleDailyCheck(this.application);
        break;
      // 309 clears the flag that 300 sets.
      case 309:
        AppConfig.setLaunchNotified(false);
        break;
    }
  }

}
