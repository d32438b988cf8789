/*
 * Half a second after an ongoing notification arrives, extends the screen timeout by 8 s unless
 * brightenHeld is set, then unregisters the proximity sensor.
 */
package app.core;

class ScreenWakeRunnable implements Runnable {

  final NotificationCallback callback;

  ScreenWakeRunnable(NotificationCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    if (callback.frame.brightenHeld == false) {
      ScreenTimeoutHelper.extendScreenTimeout(8 * 1000);
    }
    callback.frame.unregisterProximitySensor();
  }
  
}
