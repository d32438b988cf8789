/*
 * Lock callbacks for the keyguard controller. One path hides the keyguard before running an
 * action. The other starts security monitoring for a named activity before running its action.
 */
package app.core;

import com.brarofen.roshan.context.config.item.ActivityItem;
import com.brarofen.roshan.keyguard.keyguard.KeyguardController;

public class KeyguardSceneCallback implements LockCallbacks {

  final KeyguardController controller;

  public KeyguardSceneCallback(final KeyguardController controller) {
    this.controller = controller;
  }

  @Override
  public void postRunnable(final Runnable command) {
    KeyguardController.hideKeyguard(controller);
    // A null command still hides the keyguard.
    if (command != null) {
      command.run();
    }
  }

  @Override
  public void postLabeledRunnable(final String packageName, final String activityName, final Runnable command) {
    ActivityItem holder = new ActivityItem(packageName, activityName);
    // Replaces any existing monitor. While a monitor is set, RecentAppListener skips its own
    // keyguard handling.
    KeyguardController.setSecurityMonitor(controller, controller.new SecurityMonitorTask(holder));
    KeyguardController.getSecurityMonitor(controller).startMonitoring();
    command.run();
  }
}
