/*
 * Runnable that hides the keyguard for the controller that owns the given security-monitor task.
 */
package app.core;

import com.brarofen.roshan.keyguard.keyguard.KeyguardController;

public class UnlockRunnable implements Runnable {

  final KeyguardController.SecurityMonitorTask holder;

  public UnlockRunnable(KeyguardController.SecurityMonitorTask holder) {
    this.holder = holder;
  }
  @Override
  public void run() {
    KeyguardController.hideKeyguard(holder.controller);
  }
}
