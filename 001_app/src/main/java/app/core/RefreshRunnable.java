/*
 * Runnable that shows the keyguard again for the controller that owns the given security-monitor
 * task.
 */
package app.core;

import com.brarofen.roshan.keyguard.keyguard.KeyguardController;

public class RefreshRunnable implements Runnable {

  final KeyguardController.SecurityMonitorTask holder;

  public RefreshRunnable(KeyguardController.SecurityMonitorTask holder) {
    this.holder = holder;
  }
  @Override
  public void run() {
    KeyguardController.showKeyguard(holder.controller);
  }
}
