/*
 * Holds the app's lock, receiver and service controllers and drives the keyguard lifecycle through
 * one state value. start() launches the monitor service, creates the keyguard if absent, moves to
 * STARTED and shows it when DeviceState asks; stop() stops the service, destroys the keyguard and
 * returns to STOPPED. All state changes go through setState, which notifies the registered
 * listeners only when the value changes. The handler runs on the main looper.
 */
package com.brarofen.roshan.app;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.brarofen.roshan.keyguard.KeyguardImpl;
import com.brarofen.roshan.monitor.MonitorService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import support.AppEnvironment;
import support.Cache;
import support.CrashHandler;
import support.DeviceState;
import support.FileCache;
import support.Initializable;
import support.Keyguard;
import support.LockController;
import support.ReceiverController;
import support.RuntimeHandler;
import support.ServiceController;
import support.StartupTasks;
import support.StorageConfig;

public final class RoshanRuntime implements Initializable {
  public static enum KeyguardState {
    STOPPED,
    STARTED,
    SHOWN,
    DISMISSED,
    HIDDEN
  }

  public static interface StateListener {
    void onStateChanged(KeyguardState state);
  }

  public final Context context;
  public final LockController lockController;
  public final ReceiverController receiverController;
  public final ServiceController serviceController;

  public final void setState(KeyguardState state) {
    // Setting the current state again does nothing, so setState(SHOWN) twice notifies listeners
    // only once; listeners must not change the list during the callback, or the iterator fails.
    if (this.currentState != state) {
      this.currentState = state;
      Iterator<StateListener> it = this.listeners.iterator();
      while (it.hasNext()) {
        it.next().onStateChanged(state);
      }
    }
  }

  // Clears the pending unlock, then either dismisses or hides the keyguard.
  public static void updateKeyguard(RoshanRuntime runtime, boolean show) {
    LockController lockController = runtime.lockController;
    // The pending flag and action are cleared whichever branch runs.
    lockController.pending = false;
    lockController.pendingAction = null;
    // A true flag dismisses the keyguard and records DISMISSED; false hides it and records HIDDEN.
    if (show) {
      runtime.keyguard.dismiss();
      runtime.setState(KeyguardState.DISMISSED);
      return;
    }
    runtime.keyguard.hide();
    runtime.setState(KeyguardState.HIDDEN);
  }

  /**
   * Bound to the main looper, so the messages it handles run on the UI thread.
   */
  public Handler handler = new RuntimeHandler(this, Looper.getMainLooper());
  private Cache dataCache;
  public Keyguard keyguard;

  public List<StateListener> listeners = new ArrayList();
  /**
   * STOPPED is the only state from which start() does anything.
   */
  public KeyguardState currentState = KeyguardState.STOPPED;

  private void showKeyguard() {
    this.keyguard.show();
    setState(KeyguardState.SHOWN);
  }

  public RoshanRuntime(RoshanApplication application) {
    this.context = application.getApplicationContext();
    this.lockController = new LockController(this);
    this.receiverController = new ReceiverController(this);
    this.serviceController = new ServiceController(this);
  }

  /**
   * Synchronized so that concurrent first callers share one FileCache under the root storage
   * directory.
   */
  public final synchronized Cache getDataCache() {
    if (this.dataCache == null) {
      this.dataCache = new FileCache(StorageConfig.Paths.rootDir + File.separator + "DataCache");
    }
    return this.dataCache;
  }

  @Override
  public final void initialize() {
    // The environment is set up before the device state is registered and the startup tasks run.
    // The crash handler is installed last and replaces the process-wide default.
    AppEnvironment.init(this.context);
    AppEnvironment.register(DeviceState.current());
    StartupTasks.run();
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this.context));
  }

  public final synchronized void stop() {
    // Calling this when already stopped does nothing. Clearing the keyguard reference makes the
    // next start() build a new KeyguardImpl.
    if (currentState != KeyguardState.STOPPED) {
      context.stopService(new Intent(context, MonitorService.class));
      if (keyguard != null) {
        keyguard.destroy();
        keyguard = null;
      }
      setState(KeyguardState.STOPPED);
    }
  }

  public final synchronized void start() {
    // Repeated calls while running neither restart the monitor service nor reset the state.
    if (currentState == KeyguardState.STOPPED) {
      context.startService(new Intent("roshan.intent.action_KEYGUARD_START_MONITOR"));
      if (keyguard == null) {
        keyguard = new KeyguardImpl(this);
      }
      setState(KeyguardState.STARTED);
      // STARTED is always published before SHOWN, so listeners see both changes.
      if (DeviceState.shouldShowKeyguard(context)) {
        showKeyguard();
      }
    }
  }
}
