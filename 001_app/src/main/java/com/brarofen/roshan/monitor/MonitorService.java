/*
 * A long-running service that starts the app runtime and an EventMonitor, then turns system
 * broadcasts and call-state changes into numbered EventMessages on the shared EventDispatcher.
 * onCreate starts the runtime, registers the receivers and phone listener, and starts the monitor
 * last. onDestroy unregisters, stops the monitor and releases the runtime. A receiversRegistered
 * flag, read and written only inside synchronized methods, keeps registration and unregistration
 * paired so neither runs twice. Clients that bind get a MonitorBinder built around this service.
 */
package com.brarofen.roshan.monitor;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.application.RoshanRuntime;

import app.model.EventDispatcher;
import app.model.EventMessage;
import app.model.EventMonitor;
import app.model.MonitorBinder;
import app.model.PhoneListener;

public class MonitorService extends Service {
  /**
   * True from a registration until the matching unregistration; only the two synchronized methods
   * touch it.
   */
  private boolean receiversRegistered = false;
  private EventMonitor eventMonitor;

  /**
   * Created once with the service, so every bind returns the same binder instance.
   */
  private final IBinder binder = new MonitorBinder(this);
  private RoshanRuntime runtime;

  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // START_STICKY asks the system to recreate the service after it is killed. The start intent
    // and flags are not read.
    return START_STICKY;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The cast requires the application's runtime to be a RoshanRuntime; any other type throws
    // ClassCastException here.
    runtime = (RoshanRuntime) RoshanApplication.getRuntime();
    runtime.start();
    registerReceivers();
    // Created only after the receivers are registered, so broadcasts can arrive before the monitor
    // starts.
    eventMonitor = new EventMonitor(this);
    eventMonitor.start();
  }

  public void onDestroy() {
    unregisterReceivers();
    // eventMonitor is set only in onCreate, so this relies on onCreate having completed.
    eventMonitor.stop();
    runtime.release();
    super.onDestroy();
  }

  private synchronized void registerReceivers() {
    // The flag is set before any registration, so a repeated call while registered does nothing.
    if (!receiversRegistered) {
      receiversRegistered = true;
      // screen on/off ...
      IntentFilter screenFilter = new IntentFilter();
      screenFilter.addAction(Intent.ACTION_SCREEN_ON);
      screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
      screenFilter.setPriority(1000);
      registerReceiver(screenReceiver, screenFilter);

      // wallpaper
      IntentFilter wallpaper = new IntentFilter();
      wallpaper.addAction(Intent.ACTION_WALLPAPER_CHANGED);
      registerReceiver(wallpaperReceiver, wallpaper);

      // phone call(ring, hang up, pickup)
      final TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
      // The telephony service delivers call-state changes to phoneStateListener, separately from
      // the callReceiver broadcast below; both are removed in unregisterReceivers.
      manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

      //home, recents-tasks, power-menu
      final IntentFilter closeDialogsFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
      registerReceiver(closeDialogsReceiver, closeDialogsFilter);

      // Phone-state broadcasts go to callReceiver, which reads the live call state instead of the
      // intent extras.
      final IntentFilter phoneStateFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
      registerReceiver(callReceiver, phoneStateFilter);

      // system locale
      IntentFilter local = new IntentFilter();
      local.addAction(Intent.ACTION_LOCALE_CHANGED);
      registerReceiver(localeReceiver, local);
    }
  }

  private synchronized void unregisterReceivers() {
    // Skipped when nothing is registered. This avoids the IllegalArgumentException that
    // unregisterReceiver throws for a receiver that is not registered. Every receiver from
    // registerReceivers is removed here, and the phone listener is switched to LISTEN_NONE.
    if (receiversRegistered) {
      unregisterReceiver(screenReceiver);
      unregisterReceiver(wallpaperReceiver);
      unregisterReceiver(closeDialogsReceiver);
      unregisterReceiver(callReceiver);
      ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
          .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
      unregisterReceiver(localeReceiver);
      receiversRegistered = false;
    }
  }

  /**
   * Posts event 107 when the system locale changes.
   */
  private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
        EventDispatcher.getInstance().post(new EventMessage(107));
      }
    }
  };

  /**
   * Screen on posts 200 and screen off posts 201; other actions post nothing.
   */
  private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
        EventDispatcher.getInstance().post(new EventMessage(200));
      } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
        EventDispatcher.getInstance().post(new EventMessage(201));
      }
    }
  };

  /**
   * Posts 113 each time the wallpaper changes.
   */
  private BroadcastReceiver wallpaperReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (Intent.ACTION_WALLPAPER_CHANGED.equals(intent.getAction())) {
        EventDispatcher.getInstance().post(new EventMessage(113));
      }
    }
  };

  /**
   * Built with this service and attached to the telephony service in registerReceivers.
   */
  private PhoneStateListener phoneStateListener = new PhoneListener(this);

  private BroadcastReceiver callReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Outgoing-call broadcasts are skipped. For anything else, including a null intent, the
      // current call state picks the event: idle 202, ringing 203, off-hook 204.
      if (intent == null || !Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        switch (manager.getCallState()) {
          case TelephonyManager.CALL_STATE_IDLE:
            EventDispatcher.getInstance().post(new EventMessage(202));
            break;
          case TelephonyManager.CALL_STATE_RINGING:
            EventDispatcher.getInstance().post(new EventMessage(203));
            break;
          case TelephonyManager.CALL_STATE_OFFHOOK:
            EventDispatcher.getInstance().post(new EventMessage(204));
            break;
        }
      }
    }
  };

  private BroadcastReceiver closeDialogsReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
        String reason = intent.getStringExtra("reason");
        // The reason extra tells apart the home key (205), recent apps (206) and global actions
        // (207). A missing or unknown reason posts nothing.
        if (reason != null) {
          if ("homekey".equals(reason)) {
            EventDispatcher.getInstance().post(new EventMessage(205));
          } else if ("recentapps".equals(reason)) {
            EventDispatcher.getInstance().post(new EventMessage(206));
          } else if ("globalactions".equals(reason)) {
            EventDispatcher.getInstance().post(new EventMessage(207));
          }
        }
      }
    }
  };
}
