/*
 * Listens for broadcasts, logs each action, and on device shutdown stores
 * lock_screen_automatically as true in the shared environment; it ignores all other actions.
 */
package com.brarofen.roshan.snaplock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brarofen.roshan.application.RoshanApplication;

public class BootMonitorReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
	  Log.d("ROSHAN", "onReceive " + intent.getAction());
    switch (intent.getAction()) {
    

    case Intent.ACTION_SHUTDOWN:
      RoshanApplication.getEnvironment().putBoolean("lock_screen_automatically", true);

      break;

    default:
      break;
    }
  }
}
