/*
 * Closes the keyguard's blank activity by first unregistering it from the process event bus, so no
 * further events reach it, and then finishing it.
 */
package app.core;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.keyguard.keyguard.KeyguardController;

public class FinishBlankActivityRunnable implements Runnable {

  final KeyguardController.BlankActivity activity;

  public FinishBlankActivityRunnable(KeyguardController.BlankActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    RoshanApplication.getProcessConfig().getEventBus().onRemoved(activity);
    activity.finish();
  }
}
