/*
 * Bound service that hands clients a binder built around itself. While it is alive, it is
 * registered with the process's user-data manager and event sink. It turns events with key 1 into
 * a scene-change broadcast.
 */
package com.brarofen.roshan.snaplock.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brarofen.roshan.application.RoshanApplication;

import app.core.IntObjectPair;
import app.core.GodModeBinder;
import app.core.UserDataBroadcaster;
import app.core.UserDataAdapter;

public class GodModeService extends Service {
  private static final String TAG = GodModeService.class.getSimpleName();

  private final IBinder        binder;
  private final UserDataAdapter listener;

  /**
   * Both collaborators get a reference to this service at construction, before onCreate runs.
   */
  public GodModeService() {
    binder = new GodModeBinder(this);
    listener = new UserDataBroadcaster(this);
  }

  public static String getTag() {
      return TAG;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Registration here is matched by removal in onDestroy, so the manager and sink drop this
    // service once it is destroyed.
    RoshanApplication.getProcessConfig().getUserDataManager().addListener(listener);
    RoshanApplication.getProcessConfig().getEventSink().onAdded(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    RoshanApplication.getProcessConfig().getUserDataManager().removeListener(listener);
    RoshanApplication.getProcessConfig().getEventSink().onRemoved(this);
  }

  /**
   * Only key 1 has an effect; every other key falls to the empty default and is ignored.
   */
  public void onEvent(IntObjectPair event) {
    switch (event.key) {
    default:
      break;
    case 1:
      sendBroadcast(new Intent("roshan.wandoujia.intent.ACTION_GM_SCENE_CHANGE"));
      break;
    }
  }
}
