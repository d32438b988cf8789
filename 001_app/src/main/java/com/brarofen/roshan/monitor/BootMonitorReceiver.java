/*
 * Turns system broadcasts into numbered events on the shared EventDispatcher. Boot completed,
 * package replaced, user present, shutdown and media mounted each post their own code: 300, 301,
 * 304, 309 and 310.
 */
package com.brarofen.roshan.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.model.EventDispatcher;
import app.model.EventMessage;

public class BootMonitorReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    intent.getAction();
     // Each matched action posts exactly one EventMessage, and any other action is ignored. Which
     // actions arrive depends on the receiver's registration.
     if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
        EventDispatcher.getInstance().post(new EventMessage(300));
     } else if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
        EventDispatcher.getInstance().post(new EventMessage(301));
     } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
        EventDispatcher.getInstance().post(new EventMessage(304));
     } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
        EventDispatcher.getInstance().post(new EventMessage(309));
     } else if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
        EventDispatcher.getInstance().post(new EventMessage(310));
     }
  }
}
