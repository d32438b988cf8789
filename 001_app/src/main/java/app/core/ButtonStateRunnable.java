/*
 * Runnable that, when run, sends key code 11 to the keyguard view of the controller that owns the
 * given security-monitor task.
 */
package app.core;

import com.brarofen.roshan.keyguard.keyguard.KeyguardController;

public class ButtonStateRunnable implements Runnable {

  final KeyguardController.SecurityMonitorTask holder;

  public ButtonStateRunnable(KeyguardController.SecurityMonitorTask holder) {
    this.holder = holder;
  }
  @Override
  public void run() {
    KeyguardController.getKeyguardView(holder.controller).handleKey(11);
  }
}
