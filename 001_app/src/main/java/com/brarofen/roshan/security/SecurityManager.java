/*
 * Tracks which app is in the foreground and reacts to screen and configuration events.
 * startMonitor starts one MonitorTask that polls ForegroundApp on a Timer thread every 200 ms. The
 * task calls an AppChangeListener whenever the foreground app differs from the last one seen.
 * stopMonitor, or a SHOWN screen event, cancels it. The two listeners hand EventMessage 101 or 102
 * to ku.ˊ().ˎ, depending on whether the app is in a whitelist or in a package set. Observers are
 * held weakly in monitorListeners and notified on the main thread.
 */
package com.brarofen.roshan.security;

import android.os.Handler;
import android.os.Looper;

import com.brarofen.roshan.application.RoshanRuntime;
import com.brarofen.roshan.shortcut.ShortcutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import common.BaseManager;
import app.model.CameraPackageLists;
import app.model.EventMessage;
import app.model.AppConfig;
import common.ForegroundApp;
import common.NotifyRunnable;
import app.model.PromptHelper;
import common.ScreenEvent;
import common.UpdateRunnable;
import app.model.ku;

public final class SecurityManager extends BaseManager {
  private MonitorTask monitorTask;
  public int state = 0;
  public boolean justUnlocked;
  public Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Held through weak references, so registering here does not keep an observer alive; cleared
   * entries are dropped during notifyListeners.
   */
  public final List<WeakReference<Observer>> monitorListeners = new ArrayList<WeakReference<Observer>>();
  public Runnable updateRunnable = new UpdateRunnable(this);
  
  /**
   * Cached from AppConfig at construction and refreshed only when EventMessage 105 (lockTypeCode)
   * or 116 (deviceKey) arrives.
   */
  public int lockTypeCode = AppConfig.getLockTypeCode();
  public String deviceKey = AppConfig.getDeviceKey();

  public boolean running = false;

  @Override
  protected void onCreate() {

  }

  @Override
  protected void onDestroy() {
  }

  public SecurityManager(RoshanRuntime runtime) {
    super(runtime);
    state = 0;
  }

  public static enum UnlockType {
    NORMAL,
    INCOMING_CALL,
    CAMERA,
    ALARM_CLOCK
  }

  public static interface Observer {
    public void onChanged();
  }

  public static interface AppChangeListener {
    public void onAppChanged(ShortcutManager.AppInfo appInfo);
  }

  public final void notifyListeners() {
    // Live observers are copied out under the lock and posted to the main looper afterwards, so
    // onChanged runs on the main thread without the list held; nothing is posted when every
    // reference has been cleared.
    List<Observer> notifyList = new ArrayList<Observer>();
    synchronized (monitorListeners) {
      Iterator<WeakReference<Observer>> iterator = monitorListeners.iterator();
      while (iterator.hasNext()) {
        WeakReference<Observer> observerWeakReference = iterator.next();
        Observer observer = observerWeakReference.get();
        if (observer == null) {
          iterator.remove();
        } else {
          notifyList.add(observer);
        }
      }
    }
    if (!notifyList.isEmpty()) {
      mainHandler.post(new NotifyRunnable(this, notifyList));
    }
  }

  /* Monitor Application ========= START ======*/

  /**
   * 定时检测前台App
   * 
   * @param listener
   * @param delay
   */
  public synchronized final void startMonitor(AppChangeListener listener, long delay) {
    // Only one task runs at a time: a call made while monitoring keeps the existing task and
    // ignores the new listener and delay.
    if (monitorTask == null) {
      monitorTask = new MonitorTask(listener, delay);
      monitorTask.start();
    }
  }

  /**
   * 停止检测前台App
   */
  public final synchronized void stopMonitor() {
    if (monitorTask != null) {
      monitorTask.stop();
      // A TimerTask cannot be scheduled again once its timer is cancelled, so the reference is
      // cleared and the next startMonitor builds a fresh task.
      monitorTask = null;
    }
  }

  /**
   * App切换监听
   */
  final class MonitorTask extends TimerTask {
    private final long period;
    private final long delay;
    private final AppChangeListener listener;
    private ShortcutManager.AppInfo lastApp;
    private Timer timer;

    public MonitorTask(AppChangeListener listener, long delay) {
      this.listener = listener;
      this.delay = delay;
      this.period = 200;
    }

    public synchronized void start() {
      if (timer == null) {
        timer = new Timer("SecurityMonitorTask");
        timer.scheduleAtFixedRate(this, delay, period);
      }
    }

    public synchronized void stop() {
      if (timer != null) {
        timer.cancel();
        timer = null;
      }
    }

    @Override
    public final void run() {
      ShortcutManager.AppInfo current = ForegroundApp.getCurrent();
      // Runs on the timer thread, not the main thread; the first tick always reports, because
      // lastApp starts null.
      if (lastApp == null || !lastApp.equals(current)) {
        listener.onAppChanged(current);
        lastApp = current;
      }
    }
  }

  /**
   * 白名单监听
   * 1.当前App是白名单
   *  => post EventMessage(101)
   * 2.当前App不是白名单
   *  => post EventMessage(102)
   */
  public final class WhitelistListener implements AppChangeListener {
    @Override
    public final void onAppChanged(ShortcutManager.AppInfo appInfo) {
      if (PromptHelper.getWhitelist().contains(appInfo)) {
        ku.ˊ().ˎ(new EventMessage(101));
      } else {
        ku.ˊ().ˎ(new EventMessage(102));
      }
    }
  }

  /**
   * 包名集合监听
   */
  public final class PackageSetListener implements AppChangeListener {
    private final Set<String> packages;

    public PackageSetListener() {
      packages = new HashSet<String>();
      packages.addAll(CameraPackageLists.getPackageList());
      packages.addAll(CameraPackageLists.getExtraPackageList());
    }

    @Override
    public final void onAppChanged(ShortcutManager.AppInfo appInfo) {
      // A null app produces no message.
      if (appInfo != null) {
        if (packages.contains(appInfo.packageName)) {
          ku.ˊ().ˎ(new EventMessage(101));
        } else {
          ku.ˊ().ˎ(new EventMessage(102));
        }
      }
    }
  }

  /* Monitor Application ========= END ======*/

  /* Event Handle ========== START ========*/
  @Override
  public final void onEventMainThread(ScreenEvent event) {
    super.onEventMainThread(event);
    switch (event.type) {
      case SHOWN:
        // A shown screen ends foreground polling; justUnlocked is set only when the cached
        // lockTypeCode is 0.
        justUnlocked = (lockTypeCode == 0);
        stopMonitor();
        break;
      default:
        break;
    }
  }

  public final void onEventMainThread(EventMessage evt) {
    switch (evt.what) {
      case 105:
        lockTypeCode = AppConfig.getLockTypeCode();
        break;
      case 116:
        deviceKey = AppConfig.getDeviceKey();
        break;
      default:
        break;
    }
  }

  /* Event Handle ========== END ========*/

}
