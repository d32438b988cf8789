/*
 * Lock-screen runtime: it builds the DataSource modules, starts background services and an alarm
 * on start, and drives a keyguard state machine from incoming events. startKeyguard and
 * stopKeyguard bring the monitor service, MonitorHelper and TalbeVan up or down, and setState
 * records each transition and emits a KeyguardStateEvent only when the state really changes. A
 * state other than STOPPED is reached only after startKeyguard has created keyguard, so the show,
 * hide and dismiss helpers rely on it being non-null. WeatherStatusEvent status codes pick the
 * transitions, and pendingAction gates whether status 201 may show the keyguard.
 */
package com.brarofen.roshan.application;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.NotificationCompat;

import com.brarofen.roshan.R;
import com.brarofen.roshan.common.event.global.UserConfigChangedEvent;
import com.brarofen.roshan.global.util.ThreadPool;
import com.brarofen.roshan.keyguard.KeyguardImpl;
import com.brarofen.roshan.monitor.AlarmService;
import com.brarofen.roshan.monitor.MonitorService;
import com.brarofen.roshan.setting.upgrade.SelfUpgradeManager;
import com.brarofen.roshan.weather.WeatherManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.AlarmConfig;
import o.Analytics;
import o.BackPressedEvent;
import o.ClockManager;
import o.ConfigManager;
import o.DailyWallPaperManager;
import o.DataModule;
import o.Keyguard;
import o.KeyguardStateEvent;
import o.MessageManager;
import o.TalbeVan;
import o.TalbeVanImpl;
import o.ReminderManager;
import o.ScreenOffEvent;
import o.SchedulerManager;
import o.SettingsManager;
import o.StatsHelper;
import o.MonitorHelper;
import o.ThemeManager;
import o.TimeManager;
import o.UpgradeListener;
import o.UserPresentEvent;
import o.AppManager;
import o.WeatherStatusEvent;
import o.FloatManager;
import o.DataSource;
import o.QuestionnaireTask;
import o.MonitorThread;
import o.qe;

public final class KeyguardRuntime extends DataSource {

  /**
   * Written only through setState, which keeps it and the published KeyguardStateEvent in step.
   */
  private KeyguardState state = KeyguardState.STOPPED;

  public enum KeyguardState {
    STOPPED,
    STARTED,
    SHOWN,
    DISMISSED,
    HIDDEN,
    FLOAT
  }

  /**
   * Only 0 lets status 201 show the keyguard. Status 203 sets it to 1 and 204 sets it to 2, and
   * both block showing until a 202 resets it.
   */
  private int pendingAction = 0;

  private Keyguard keyguard;

  private TalbeVan talbeVan;

  public KeyguardRuntime(Context context) {
    super(context);
  }

  @Override
  protected List<DataModule> createModules() {
    // A new list on each call, holding the modules in the order they are added.
    List<DataModule> modules = new ArrayList<DataModule>();
    modules.add(new ClockManager(this));
    modules.add(new MessageManager(this));
    modules.add(new DailyWallPaperManager(this, false, true, false, true));
    modules.add(new ThemeManager(this));
    modules.add(new AppManager(this));
    modules.add(new com.brarofen.roshan.security.SecurityManager(this));
    modules.add(new TimeManager(this));
    modules.add(new WeatherManager(this));
    modules.add(new ConfigManager(this));
    modules.add(new SettingsManager(this));
    modules.add(new SchedulerManager(this));
    modules.add(new ReminderManager(this));
    modules.add(new FloatManager(this));
    return modules;
  }

  @Override
  public void onStart() {
    super.onStart();
    qe.ˊ().ˊ(this);
    SelfUpgradeManager.startUpgrade(context);

    Resources res = context.getResources();
    if (res != null) {
      boolean enableQuestionnaire = false;

      // If the resource is missing, the exception is printed and the flag stays false, so no
      // questionnaire task runs.
      try {
        enableQuestionnaire = res.getBoolean(R.bool.enable_uninstall_questionnaire);
      } catch (Resources.NotFoundException e) {
        e.printStackTrace();
      }

      if (enableQuestionnaire) {
        QuestionnaireTask questionnaireTask = new QuestionnaireTask(this);
        ThreadPool.execute(questionnaireTask);
      }
    }
    AlarmService.start(context, "init", AlarmService.class);
    StatsHelper.init();
    cache.load();
    // An install time of 0 means none was recorded, so only the first start stores the current
    // time.
    if (settings.getInstallTime() == 0) {
      settings.setInstallTime(System.currentTimeMillis());
    }
    // Repeating alarm under the default id: the first run comes after 5000 ms, then one every 10 *
    // 60 * 1000 = 600000 ms, which is ten minutes.
    AlarmConfig alarmConfig = new AlarmConfig.Builder()
        .setId(AlarmConfig.getDefaultId())
        .setInterval(10 * 60 * 1000L)
        .setDelay(5000L)
        .setRepeat(true).build();
    getAlarmScheduler().schedule(context, alarmConfig);
  }

  @Override
  public void onStop() {
    qe.ˊ().ˋ(this);
    // The keyguard is stopped before it is destroyed and set to null, so a later startKeyguard
    // builds a fresh KeyguardImpl.
    stopKeyguard();
    if (keyguard != null) {
      keyguard.destroy();
      keyguard = null;
    }
    super.onStop();
  }

  @Override
  protected String getModuleName() {
    return "keyguard";
  }

  private void setState(KeyguardState state) {
    // Setting the same state twice emits no second event.
    if (this.state != state) {
      this.state = state;
      qe.ˊ().ˎ(new KeyguardStateEvent(state));
    }
  }

  // Show type 0 is the full keyguard, 1 is the float view.
  private void showKeyguard() {
    keyguard.show(0);
    setState(KeyguardState.SHOWN);
  }

  private void showFloat() {
    keyguard.show(1);
    setState(KeyguardState.FLOAT);
  }

  private void hideFloat() {
    // Only the float view is dismissed, and state stays FLOAT, so the next event still sees FLOAT.
    keyguard.dismiss(1);
  }

  private void dismissOrHide(boolean requestDismiss) {
    if (requestDismiss) {
      keyguard.dismiss(0);
      setState(KeyguardState.DISMISSED);
    } else {
      keyguard.hide();
      setState(KeyguardState.HIDDEN);
    }
  }

  private void enableTalbeVan() {
    // Created lazily and reused. disableTalbeVan only stops it, so a later enable restarts the
    // same instance.
    if (talbeVan == null) {
      // Created only once and reused; disableTalbeVan only stops it, so a later call here restarts
      // the same instance.
      talbeVan = new TalbeVanImpl(getKeyguardComponent());
    }
    talbeVan.start();
  }

  private void disableTalbeVan() {
    if (talbeVan != null) {
      talbeVan.stop();
    }
  }

  public Keyguard getKeyguard() {
    // Null before the first startKeyguard and again after onStop.
    return keyguard;
  }

  private synchronized void stopKeyguard() {
    // Does nothing when already STOPPED, so repeated stops are harmless; synchronized with
    // startKeyguard so the two do not interleave.
    if (state != KeyguardState.STOPPED) {
      Intent intent = new Intent(context, MonitorService.class);
      context.stopService(intent);
      setState(KeyguardState.STOPPED);
      MonitorHelper.unregister();
      disableTalbeVan();
    }
  }

  private synchronized void startKeyguard(boolean show) {
    // Acts only from STOPPED, so a second start while running neither restarts the service nor
    // re-registers.
    if (state == KeyguardState.STOPPED) {
      MonitorHelper.register();
      startMonitorThread();
      Intent intent = new Intent(context, MonitorService.class);
      context.startService(intent);
      if (keyguard == null) {
        keyguard = new KeyguardImpl(this);
      }

      if (settings.isTalbeVanEnabled()) {
        enableTalbeVan();
      }

      // STARTED is set before any show, so observers see STARTED and then SHOWN.
      setState(KeyguardState.STARTED);

      if (show) {
        showKeyguard();
      }
    }
  }

  private void startMonitorThread() {
    MonitorThread thread = new MonitorThread(this, "start_monitor_thread");
    thread.start();
  }

  private void checkUpgrade() {
    // Skipped once settings report the upgrade as already checked.
    if (settings.isUpgradeChecked()) {
      return;
    }
    SelfUpgradeManager.startUpgrade(new UpgradeListener(this));
  }

  private void showLaunchNotification() {
    NotificationManager notificationManager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);

    Intent launchIntent = new Intent("roshan.intent.action_LAUNCH_KEYGUARD");
    // Both PendingIntents use request code 0, but their actions differ, so they do not replace
    // each other.
    PendingIntent pendingLaunchIntent = PendingIntent.getActivity(context, 0,
        launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    Intent settingIntent = new Intent("roshan.intent.action_LAUNCH_KEYGUARD_SETTING");
    PendingIntent pendingSettingIntent = PendingIntent.getActivity(context, 0,
        settingIntent, PendingIntent.FLAG_ONE_SHOT);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

    String appName = context.getString(R.string.app_name);
    String launchContent = context.getString(R.string.launch_notification_content);
    String launchAction = context.getString(R.string.launch_notification_action);

    builder
        .setSmallIcon(R.drawable.icon)
        .setContentTitle(appName)
        .setContentText(launchContent)
        .setContentIntent(pendingSettingIntent)
        .setAutoCancel(true)
        .addAction(0, launchAction, pendingLaunchIntent);

    // Id 1 is the same id that cancelLaunchNotification removes.
    notificationManager.notify(1, builder.build());

    Map<String, String> param = new HashMap<String, String>();
    param.put("action", "launch_notification_show");
    Analytics.getInstance().logEvent("lock_screen", "home", "action", param);
  }

  private void cancelLaunchNotification() {
    NotificationManager notificationManager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);

    notificationManager.cancel(1);
  }

  public void onEventMainThread(ScreenOffEvent event) {
    // Shows the float view in STARTED, DISMISSED, HIDDEN or FLOAT, but not over a shown keyguard
    // or while stopped.
    if (state != KeyguardState.SHOWN && state != KeyguardState.STOPPED) {
      showFloat();
    }
  }

  public void onEventMainThread(BackPressedEvent event) {
    if (state == KeyguardState.FLOAT) {
      hideFloat();
    }
  }

  public void onEventMainThread(WeatherStatusEvent event) {
    switch (event.status) {
      case 100:
        if (state == KeyguardState.SHOWN) {
          // Status 100 dismisses a shown keyguard and moves it to DISMISSED, while 101 only hides
          // it, moving it to HIDDEN; 102 can show a hidden one again.
          dismissOrHide(true);
        }
        break;
      case 101:
        if (state == KeyguardState.SHOWN) {
          dismissOrHide(false);
        }
        break;
      case 102:
        if (state == KeyguardState.HIDDEN) {
          showKeyguard();
        }
        break;
      case 103:
        if (state == KeyguardState.DISMISSED) {
          // Moves through STOPPED back to STARTED, emitting two state events, but does not run
          // stopKeyguard, so the monitor service and TalbeVan keep running.
          setState(KeyguardState.STOPPED);
          keyguard.reset();
          setState(KeyguardState.STARTED);
        }
        break;
      case 201:
        if (state == KeyguardState.FLOAT) {
          hideFloat();
        }
        // Since hideFloat leaves state at FLOAT, a 201 arriving in FLOAT with pendingAction 0
        // hides the float view and then shows the full keyguard.
        if ((state == KeyguardState.STARTED ||
            state == KeyguardState.DISMISSED ||
            state == KeyguardState.FLOAT) &&
            pendingAction == 0) {
          showKeyguard();
        }
        break;
      case 202:
        pendingAction = 0;
        break;
      case 203:
        if (state == KeyguardState.FLOAT) {
          hideFloat();
        }
        pendingAction = 1;
        break;
      case 204:
        pendingAction = 2;
        break;
      case 205:
        if (state == KeyguardState.FLOAT) {
          hideFloat();
        }
        break;
      case 300:
        // With the keyguard disabled in settings, status 300 only posts the launch notification;
        // its setting actions lead to the other start paths.
        if (settings.isKeyguardEnabled()) {
          startKeyguard(true);
        } else {
          showLaunchNotification();
        }
        break;
      case 301:
        if (settings.isKeyguardEnabled()) {
          startKeyguard(true);
        }
        break;
      case 302:
        // The launch notification is removed, then the keyguard is started and shown whatever the
        // enabled setting says.
        cancelLaunchNotification();
        startKeyguard(true);
        break;
      case 303:
        stopKeyguard();
        break;
      case 305:
      case 306:
        if (settings.isKeyguardEnabled()) {
          // Starts hidden when shouldStartHidden is true; otherwise it is shown at once.
          startKeyguard(!settings.shouldStartHidden());
        }
        break;
      case 307:
        checkUpgrade();
        SelfUpgradeManager.startUpgrade(context);
        break;
      case 309:
        // Only the setting changes here; a running keyguard keeps running until a stop event
        // arrives.
        settings.setKeyguardEnabled(false);
        break;
      default:
        break;
    }
  }

  public void onEventMainThread(UserPresentEvent event) {
    if (state == KeyguardState.FLOAT) {
      hideFloat();
    }
  }

  public void onEventMainThread(UserConfigChangedEvent event) {
    switch (event.type) {
      case ONE_KEY_LOCK:
        // The setting is applied whatever the keyguard state, so TalbeVan can start even while the
        // keyguard is STOPPED.
        if (settings.isTalbeVanEnabled()) {
          enableTalbeVan();
        } else {
          disableTalbeVan();
        }
        break;
      default:
        break;
    }
  }

}
