/*
 * Runs a custom lock screen drawn as a system overlay window that takes the place of the system
 * keyguard. start registers a receiver, listeners and the event bus, disables the system keyguard,
 * builds the lock view and may show it at once; stop undoes this and removes the view if it is
 * still attached. showKeyguard adds the overlay and launches BlankActivity, while hideKeyguard
 * fades the view out; the flags keyguardShown, unlocking, dismissed and pendingRelock tie these to
 * event bus messages. A call state, read from telephony and then updated by bus events, holds back
 * locking during calls. SecurityMonitorTask polls the foreground activity on a timer thread and
 * posts its results to the main handler.
 */
package com.brarofen.roshan.keyguard.keyguard;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.brarofen.logv3.model.packages.ApplicationStartEvent;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.LaunchSourcePackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.helper.DeviceCompat;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.context.config.item.ActivityItem;
import com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import app.core.BrowserLauncher;
import app.core.ActivityLifecycleDispatcher;
import app.core.AlarmClockConfigListener;
import app.core.AppHost;
import app.core.ButtonStateRunnable;
import app.core.ChangeListener;
import app.core.DefaultLockScreen;
import app.core.FinishBlankActivityRunnable;
import app.core.BusEvent;
import app.core.IntObjectTuple;
import app.core.KeyguardAnimatorListener;
import app.core.KeyguardSceneCallback;
import app.core.KeyguardUtil;
import app.core.LoadAlarmActivitiesTask;
import app.core.LocalConfigStore;
import app.core.LockScreenLayout;
import app.core.TalbeVanListener;
import app.core.PackageChecker;
import app.core.RecentAppListener;
import app.core.RefreshRunnable;
import app.core.RomSettings;
import app.core.ScreenUtil;
import app.core.ServiceLocator;
import app.core.SlideGestureOverlay;
import app.core.Startable;
import app.core.UnlockRunnable;
import app.core.UserDataAdapter;

public class KeyguardController {

  private final Context context;
  private final AppHost appComponent;
  private final ChangeListener lockRegistry;

  private LockScreenLayout keyguardView;

  private final WindowManager windowManager;
  /**
   * Guards start and stop so each runs its body once per cycle; stop clears it so a later start
   * registers everything again.
   */
  private boolean started;
  /**
   * True from the moment showKeyguard adds the overlay until hideKeyguard starts the fade; most
   * bus cases act only while it is set.
   */
  private boolean keyguardShown;
  private boolean dismissed;
  /**
   * Set when bus case 8 hides a shown lock screen, so that case 7 shows it again; showKeyguard and
   * stop clear it.
   */
  private boolean pendingRelock;
  /**
   * True during the fade after hideKeyguard, while the view is still attached, so showKeyguard
   * must not add it again and stop must still remove it.
   */
  private boolean unlocking;
  /**
   * Read from the freshly built view in start and restored in showKeyguard when the ROM reports
   * the status bar as shown.
   */
  private int originalSystemUiVisibility;
  private SecurityMonitorTask securityMonitor;
  private String currentPackage;
  private final Set<String> whitelist;
  private Startable oneKeyLocker;
  /**
   * Bound to the main looper so SecurityMonitorTask, which runs on a Timer thread, posts its
   * runnables to the UI thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Set<ActivityItem> monitoredActivities = new HashSet<ActivityItem>();
  /**
   * Read from telephony in start and then changed only by bus cases 7, 8 and 9; the show in start
   * and the show in case 1 need it to be idle.
   */
  private int callState = TelephonyManager.CALL_STATE_IDLE;
  private final UserDataAdapter stateListener = new RecentAppListener(this);

  /**
   * Handles the broadcast sent by the notification from showFloatingWindowNotification and opens
   * the floating-window setting when DeviceCompat finds one.
   */
  private final BroadcastReceiver openWindowReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if ("roshan.intent.action_OPEN_FLOATING_WINDOW".equals(intent.getAction())) {
        SystemSettingHelper.SystemSettingItem item = DeviceCompat.getFloatingWindowSettingItem();
        if (item != null) {
          SystemSettingHelper.launchSettingItem(item);
        }
      }
    }
  };
  private OnlineConfig.InputListener configListener = new AlarmClockConfigListener(this);

  private LocalConfigStore.KeyChangeListener settingListener = new TalbeVanListener(this);

  // Accessors used by the helper classes bound to this controller.
  public static AppHost getAppComponent(KeyguardController c) {
    return c.appComponent;
  }

  public static Context getContext(KeyguardController c) {
    return c.context;
  }

  public static LockScreenLayout getKeyguardView(KeyguardController c) {
    return c.keyguardView;
  }

  public static WindowManager getWindowManager(KeyguardController c) {
    return c.windowManager;
  }

  public static Set<String> getWhitelist(KeyguardController c) {
    return c.whitelist;
  }

  public static Set<ActivityItem> getMonitoredActivities(KeyguardController c) {
    return c.monitoredActivities;
  }

  public static boolean isKeyguardShown(KeyguardController c) {
    return c.keyguardShown;
  }

  public static void setUnlocking(KeyguardController c, boolean unlocking) {
    c.unlocking = unlocking;
  }

  public static boolean isDismissed(KeyguardController c) {
    return c.dismissed;
  }

  public static void setDismissed(KeyguardController c, boolean dismissed) {
    c.dismissed = dismissed;
  }

  public static String getCurrentPackage(KeyguardController c) {
    return c.currentPackage;
  }

  public static void setCurrentPackage(KeyguardController c, String currentPackage) {
    c.currentPackage = currentPackage;
  }

  public static SecurityMonitorTask getSecurityMonitor(KeyguardController c) {
    return c.securityMonitor;
  }

  public static void setSecurityMonitor(KeyguardController c, SecurityMonitorTask securityMonitor) {
    c.securityMonitor = securityMonitor;
  }

  public static void showKeyguard(KeyguardController c) {
    c.showKeyguard();
  }

  public static void hideKeyguard(KeyguardController c) {
    c.hideKeyguard();
  }

  public static void startOneKeyLocker(KeyguardController c) {
    c.startOneKeyLocker();
  }

  public static void stopOneKeyLocker(KeyguardController c) {
    c.stopOneKeyLocker();
  }

  public static void loadSettingsAsync(KeyguardController c) {
    c.loadSettingsAsync();
  }

  /**
   * Only stores dependencies and reads the window manager and home packages; nothing is registered
   * until start.
   */
  public KeyguardController(AppHost appComponent, ChangeListener lockRegistry) {
    this.appComponent = appComponent;
    this.lockRegistry = lockRegistry;
    this.context = appComponent.getContext();
    windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    whitelist = PackageChecker.getHomePackages();
  }

  public void start() {
    if (started) return;
    started = true;

    final IntentFilter filter = new IntentFilter();
    filter.addAction("roshan.intent.action_OPEN_FLOATING_WINDOW");
    // From API 33, dynamic receivers must say whether they are exported; RECEIVER_NOT_EXPORTED
    // limits this one to broadcasts from the app itself, which is where the notification's
    // PendingIntent comes from.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(openWindowReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(openWindowReceiver, filter);
    }
    callState = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState();

    // Paired with reenableKeyguard in stop.
    KeyguardUtil.disableKeyguard();

    appComponent.getUserDataManager().addListener(stateListener);

    lockRegistry.onAdded(this);

    // The view must exist before the bus registration below, because handlers such as BusEvent
    // case 13 use keyguardView without a null check.
    keyguardView = new DefaultLockScreen(context, new KeyguardSceneCallback(this));
    originalSystemUiVisibility = keyguardView.getView().getSystemUiVisibility();

    keyguardView.onCreate2();
    appComponent.getEventBus().onAdded(this);

    loadSettingsAsync();
    appComponent.getOnlineConfig().addListener(configListener);
    appComponent.getLocalConfigStore().addListener(settingListener);

    // Posts key 14 with value 0; stop posts value 1 and showKeyguard value 2 under the same key.
    appComponent.getEventBus().postEvent(new IntObjectTuple(14, 0));

    if (appComponent.getLocalConfigStore().getBoolean("one_key_lock_turned_on", false)) {
      startOneKeyLocker();
    }

    // Locks at start only when no call is in progress, and then only if the screen is off or the
    // environment flag lock_screen_automatically is true, which defaults to true.
    if (callState == TelephonyManager.CALL_STATE_IDLE &&
            (!ScreenUtil.isScreenOn() || RoshanApplication.getEnvironment().getBoolean("lock_screen_automatically", true))) {
      showKeyguard();
    }

    // Cleared after every start, so later starts, such as the restart in bus case 6, lock only
    // when the screen is off unless the flag is set to true again.
    RoshanApplication.getEnvironment().putBoolean("lock_screen_automatically", false);
  }

  public void stop() {
    if (!started) return;
    // Drops any deferred relock and cancels the monitor timer so neither outlives this session.
    pendingRelock = false;
    if (securityMonitor != null) {
      securityMonitor.stopMonitoring();
      securityMonitor = null;
    }
    context.unregisterReceiver(openWindowReceiver);
    appComponent.getOnlineConfig().removeListener(configListener);
    appComponent.getLocalConfigStore().removeListener(settingListener);
    appComponent.getEventBus().onRemoved(this);
    KeyguardUtil.reenableKeyguard();
    started = false;

    appComponent.getUserDataManager().removeListener(stateListener);

    // The listener is detached before cancel so that cancelling does not fire
    // KeyguardAnimatorListener; the view is removed only while it is attached, that is while shown
    // or fading.
    keyguardView.getView().animate().setListener(null).cancel();
    if (keyguardShown || unlocking) {
      windowManager.removeView(keyguardView.getView());
    }
    keyguardShown = false;
    unlocking = false;
    // keyguardView is null from here on, so start must run again before any method that uses it.
    keyguardView.onDestroy();
    keyguardView = null;

    lockRegistry.onRemoved(this);

    appComponent.getEventBus().postEvent(new IntObjectTuple(14, 1));

    // The SlideGestureOverlay instance is kept, so the next startOneKeyLocker reuses it.
    stopOneKeyLocker();
  }
  private void loadSettingsAsync() {
    appComponent.getTaskExecutor().executeTask(new LoadAlarmActivitiesTask(this));
  }

  /**
   * Returns at once while shown or fading. Without overlay permission it posts a notification
   * instead and leaves keyguardShown false, so a later call tries again.
   */
  private void showKeyguard() {
    if (keyguardShown || unlocking) {
      return;
    }

    if (!DeviceCompat.canDrawOverlays()) {
      showFloatingWindowNotification();
      return;
    }

    keyguardShown = true;
    // The monitor is stopped and a deferred relock dropped because the lock screen itself is now
    // up.
    if (securityMonitor != null) {
      securityMonitor.stopMonitoring();
      securityMonitor = null;
    }
    pendingRelock = false;

    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    // FLAG_SHOW_WHEN_LOCKED and FLAG_DISMISS_KEYGUARD let the overlay show above the system
    // keyguard and dismiss it.
    layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        // 允许悬浮窗越过屏幕边界
        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    // TYPE_APPLICATION_OVERLAY is required for overlays from API 26; older releases use
    // TYPE_SYSTEM_ALERT.
    layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

    // NOSENSOR keeps the window's orientation from following the rotation sensor.
    layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;

    layoutParams.format = PixelFormat.TRANSLUCENT;
    // Hides the status and navigation bars when the ROM setting says the status bar is not shown;
    // otherwise restores the view's original flags.
    if (!RomSettings.isSystemStatusBarShown()) {
      keyguardView.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_IMMERSIVE
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    } else {
      keyguardView.getView().setSystemUiVisibility(originalSystemUiVisibility);
    }

    // 窗口高度加上导航栏高度，以覆盖整个屏幕
    if (ScreenUtil.getNavigationBarHeight() > 0) {
      DisplayMetrics dm = new DisplayMetrics();
      windowManager.getDefaultDisplay().getMetrics(dm);
      layoutParams.y = 0;
      // Width takes the shorter side and height the longer side plus the bar, so the size is
      // portrait in any rotation; a 2400x1080 display with a 126-pixel bar gives 1080 by 2526.
      layoutParams.width = Math.min(dm.widthPixels, dm.heightPixels);
      layoutParams.height = Math.max(dm.widthPixels, dm.heightPixels)
          + ScreenUtil.getNavigationBarHeight();
      layoutParams.gravity = Gravity.TOP;
    }

    // A previous hide left alpha at 0, so any leftover fade is cancelled and alpha and visibility
    // are reset before the view is attached.
    keyguardView.getView().animate().cancel();
    keyguardView.getView().setAlpha(1f);
    keyguardView.getView().setVisibility(View.VISIBLE);
    windowManager.addView(keyguardView.getView(), layoutParams);
    keyguardView.onResume();
    // BlankActivity is skipped on MIUI 6 and later; an IllegalStateException from the launch is
    // only printed, so the overlay stays up.
    if (!(DeviceCompat.getRom() == DeviceCompat.ROM.MIUI && DeviceCompat.getMiuiVersion() >= 6)) {
      Intent intent = new Intent(appComponent.getContext(), BlankActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
        appComponent.getContext().startActivity(intent);
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }

    // Key 4 also makes BlankActivity cancel any pending finish.
    appComponent.getEventBus().postEvent(
        new IntObjectTuple(4, null));
    appComponent.getEventBus().postEvent(
        new IntObjectTuple(14, 2));
    RoshanApplication.getEnvironment().putBoolean("show_keyguard_switcher", true);
    
    ActivityLifecycleDispatcher.getInstance().log(new LaunchSourcePackage.Builder().build(),
        new ApplicationStartEvent.Builder().reason(ApplicationStartEvent.Reason.NEW).build());
    ServiceLocator.getInstance().getLogger().logTaskEvent(
        new TaskEvent.Builder().action(TaskEvent.Action.LOCK)
          .result(TaskEvent.Result.SUCCESS).status(TaskEvent.Status.END),
        new ExtraPackage.Builder());
  }

  /**
   * Does nothing unless shown. It resets dismissed and currentPackage, disables the view so it
   * takes no input during the 500 ms fade, and sets unlocking; the view stays attached meanwhile,
   * and stop removes it while unlocking is still true.
   */
  private void hideKeyguard() {
    if (!keyguardShown) {
      return;
    }
    keyguardShown = false;
    dismissed = false;
    currentPackage = null;
    keyguardView.getView().setEnabled(false);
    unlocking = true;
    keyguardView.getView().animate().alpha(0f).setDuration(500)
        .setListener(new KeyguardAnimatorListener(this));
    ServiceLocator.getInstance().getLogger().logTaskEvent(
        new TaskEvent.Builder().action(TaskEvent.Action.UNLOCK)
          .result(TaskEvent.Result.SUCCESS).status(TaskEvent.Status.END)
          .result_info("all"),
        new ExtraPackage.Builder());
  }

  private void showFloatingWindowNotification() {
    Intent intent = new Intent("roshan.intent.action_OPEN_FLOATING_WINDOW");
    Context context = RoshanApplication.getProcessConfig().getContext();
    String title = context.getString(R.string.open_floating_window_title);
    String content = context.getString(R.string.open_floating_window_content);
    // The broadcast goes to openWindowReceiver; FLAG_UPDATE_CURRENT with request code 0 makes
    // repeated calls reuse one PendingIntent.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager channelManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // Notification channels exist from API 26; creating one that already exists with the same id
      // is harmless.
      channelManager.createNotificationChannel(new NotificationChannel("floating_window", title, NotificationManager.IMPORTANCE_DEFAULT));
    }
    Notification.Builder builder = new Notification.Builder(context, "floating_window");
    builder.setSmallIcon(R.drawable.icon)
        .setContentTitle(title)
        .setContentText(content)
        .setContentIntent(pendingIntent)
        .setAutoCancel(true);
    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // A fixed tag and id mean repeated calls replace one notification instead of stacking new
    // ones.
    nm.notify("floating_window", 3, builder.build());
  }

  /**
   * Started by showKeyguard alongside the overlay; it listens on the process event bus and
   * consumes the back key.
   */
  public static class BlankActivity extends Activity {
    /**
     * Static, so every instance waits the same 1000 ms after bus key 5 before finishRunnable runs.
     */
    private static long relockDelayMillis = 1000;
    private final Handler handler = new Handler();
    private final Runnable finishRunnable = new FinishBlankActivityRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Registered here and removed in onDestroy so the bus holds no finished activity.
      RoshanApplication.getProcessConfig().getEventBus().onAdded(this);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
          WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
          WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
      getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_IMMERSIVE
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

      // From API 21 the navigation bar can be drawn transparent; older releases use the
      // translucent flag.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
      } else {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      }

      if (DeviceCompat.getRom() == DeviceCompat.ROM.FLYME) {
        DeviceCompat.hideNavigationBar(getWindow().getDecorView());
      }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Consumes back so the user cannot leave this activity with it.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        return true;
      }
      return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
      RoshanApplication.getProcessConfig().getEventBus().onRemoved(this);
      super.onDestroy();
    }

    /**
     * Key 4, posted by showKeyguard, cancels a pending finish; key 5 first drops any pending
     * finish so only one is queued, schedules it 1000 ms later and moves the task to the back.
     */
    public void onEventMainThread(IntObjectTuple event) {
      switch (event.key) {
        case 4:
          handler.removeCallbacks(finishRunnable);
          break;
        case 5:
          handler.removeCallbacks(finishRunnable);
          handler.postDelayed(finishRunnable, relockDelayMillis);
          moveTaskToBack(false);
          break;
      }
    }
  }


  /**
   * Creates the overlay on first use and starts the same instance on later calls.
   */
  private void startOneKeyLocker() {
    if (oneKeyLocker == null) {
      oneKeyLocker = new SlideGestureOverlay(appComponent.getContext());
    }
    oneKeyLocker.start();
  }

  private void stopOneKeyLocker() {
    if (oneKeyLocker != null) {
      oneKeyLocker.stop();
    }
  }

  /**
   * Bus handler run on the main thread; most cases act only while keyguardShown is set.
   */
  public void onEventMainThread(IntObjectTuple event) {
    switch (event.key) {
      case 1:
        // Case 1 shows the lock screen only when no call is in progress.
        if (callState == TelephonyManager.CALL_STATE_IDLE) {
          showKeyguard();
        }
        break;
      case 6:
        // Case 6 starts the fade, then stop cancels it and removes the view because unlocking is
        // true, and start rebuilds everything; whether the lock shows again follows start's
        // conditions.
        hideKeyguard();
        stop();
        start();
        break;
      case 7:
        // Case 7 reshows a lock that case 8 hid; showKeyguard still returns if that fade has not
        // yet ended. The call state goes back to idle in either case.
        if (pendingRelock) {
          showKeyguard();
        }
        callState = TelephonyManager.CALL_STATE_IDLE;
        break;
      case 8:
        // Case 8 hides a shown lock and marks it for reshowing when case 7 arrives.
        if (keyguardShown) {
          hideKeyguard();
          pendingRelock = true;
        }
        callState = TelephonyManager.CALL_STATE_RINGING;
        break;
      case 9:
        // Case 9 only records the state, which also blocks case 1 from locking.
        callState = TelephonyManager.CALL_STATE_OFFHOOK;
        break;
      case 10:
        if (keyguardShown) {
          keyguardView.handleKey(1);
          BrowserLauncher.launchKeyguardBlank(context);
        }
        break;
      case 11:
        if (keyguardShown) {
          // Case 11 marks the shown lock as dismissed; hideKeyguard clears the mark.
          dismissed = true;
        }
        break;
      case 12:
        if (keyguardShown) {
          keyguardView.handleKey(2);
        }
        break;
      case 13:
        if (keyguardShown) {
          keyguardView.handleKey(0);
        }
        break;
    }
  }

  /**
   * Case 12 shows the lock whatever the call state, unlike IntObjectTuple case 1. Case 13 relies
   * on stop removing this listener before keyguardView is set to null.
   */
  public void onEventMainThread(BusEvent event) {
    switch (event.key) {
      case 12:
        showKeyguard();
        break;
      case 13:
        keyguardView.handleKey(10);
        break;
    }
  }

  /**
   * TimerTask that checks every 100 ms whether lockedActivity comes to the foreground and then
   * leaves it, and posts a runnable to the main handler at each of these changes.
   */
  public class SecurityMonitorTask extends TimerTask {

    /**
     * Gives the posted runnables access to the outer controller.
     */
    public final KeyguardController controller = KeyguardController.this;

    private final ActivityItem lockedActivity;
    private ActivityItem lastActivity;
    /**
     * Becomes true the first time lockedActivity is seen in the foreground and never goes back to
     * false.
     */
    private boolean lockedActivityVisible;
    private long elapsedMillis;
    private Timer timer;

    public SecurityMonitorTask(ActivityItem lockedActivity) {
      this.lockedActivity = lockedActivity;
    }

    /**
     * A TimerTask can be scheduled only once, so after stopMonitoring a new instance is needed
     * rather than a restart.
     */
    public synchronized void startMonitoring() {
      if (timer == null) {
        timer = new Timer("SecurityMonitorTask");
        timer.schedule(this, 0L, 100L);
      }
    }

    public synchronized void stopMonitoring() {
      if (timer != null) {
        timer.cancel();
        timer = null;
      }
    }

    @Override
    public void run() {
      // Time is counted by ticks, not by clock: after 50 runs without seeing lockedActivity it
      // posts ButtonStateRunnable and stops.
      elapsedMillis += 100;
      if (!lockedActivityVisible && elapsedMillis >= 5000) {
        mainHandler.post(new ButtonStateRunnable(this));
        stopMonitoring();
        return;
      }
      // Null results and repeats of the last activity are skipped, so runnables are posted only on
      // changes.
      ActivityItem activity = BrowserLauncher.getForegroundActivity();
      if (activity == null) {
        return;
      }
      if (activity.equals(lastActivity)) {
        return;
      }
      // UnlockRunnable is posted once, on the first sight of lockedActivity.
      if (activity.equals(lockedActivity)) {
        if (!lockedActivityVisible) {
          lockedActivityVisible = true;
          mainHandler.post(new UnlockRunnable(this));
        }
      } else {
        // Once lockedActivity has been seen, any other activity posts RefreshRunnable and ends
        // monitoring.
        if (lockedActivityVisible) {
          mainHandler.post(new RefreshRunnable(this));
          stopMonitoring();
          return;
        }
      }
      // Updated only for non-null changes that did not end monitoring.
      lastActivity = activity;
    }
  }

}
