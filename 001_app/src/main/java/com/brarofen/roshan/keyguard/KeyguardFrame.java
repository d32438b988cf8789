/*
 * Base class for a lock screen frame that tracks whether it is shown, hidden or dismissed. It
 * holds the runtime's context and the security manager, which it looks up from the runtime under
 * the name "security". handleUnlock reacts to the kind of unlock by posting an event or by
 * starting a monitor on the security manager. It reads securityManager in three of its four cases,
 * so initSecurityManager must run first.
 */
package com.brarofen.roshan.keyguard;

import android.content.Context;
import android.view.View;

import com.brarofen.roshan.application.RoshanRuntime;
import com.brarofen.roshan.security.SecurityManager;

import common.EventCenter;
import app.model.EventMessage;

public abstract class KeyguardFrame {

  public enum State {
    SHOWN, HIDDEN, DISMISSED;
  }

  public State state;
  public Context context;
  public SecurityManager securityManager;
  public RoshanRuntime runtime;
  public View contentView;

  public KeyguardFrame(RoshanRuntime theRuntime) {
    // A new frame counts as dismissed until markShown is called.
    state = State.DISMISSED;
    runtime = theRuntime;
    context = theRuntime.getContext();
  }

  public void initSecurityManager() {
    securityManager = (SecurityManager) runtime.getManager("security");
  }

  public final void handleUnlock(SecurityManager.UnlockType type) {
    switch (type) {
      case NORMAL:
        // A normal unlock posts its event only while the security manager's justUnlocked flag is
        // set; otherwise it does nothing.
        if (securityManager.justUnlocked)
          EventCenter.getInstance().post(new EventMessage(100));
        break;
      case INCOMING_CALL:
        EventCenter.getInstance().post(new EventMessage(101));
        break;
      // Camera and alarm-clock unlocks start a monitor of that kind rather than posting an event.
      case CAMERA:
        securityManager.startMonitor(securityManager.new CameraMonitor(), 1000);
        break;
      case ALARM_CLOCK:
        securityManager.startMonitor(securityManager.new AlarmClockMonitor(), 0);
        break;
    }
  }

  public void markShown() {
    state = State.SHOWN;
  }

  /**
   * true gives DISMISSED and false gives HIDDEN, so a frame is never SHOWN after this call.
   */
  public void updateDismissState(boolean dismissed) {
    state = dismissed ? State.DISMISSED : State.HIDDEN;
  }

  public void onDestroy() {}

}
