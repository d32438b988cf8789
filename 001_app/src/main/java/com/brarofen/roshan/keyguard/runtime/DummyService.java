/*
 * Short-lived helper that goes foreground under id -1469 with the same notification
 * KeyguardService builds, then stops itself straight away in onCreate. It drops its foreground
 * notification in onDestroy, and binding to it returns null.
 */
package com.brarofen.roshan.keyguard.runtime;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DummyService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    startPlaceholderForeground();
    stopSelf();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      stopForeground(true);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  private void startPlaceholderForeground() {
    try {
      startForeground(-1469, KeyguardService.createForegroundNotification(this));
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
