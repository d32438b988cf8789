/*
 * Runnable that calls perform() on the CardAction held by the given click listener.
 */
package app.core;

class ActionClickTask implements Runnable {
  ActionClickTask(NotificationActionClickListener listener) {
    this.listener = listener;
  }

  final NotificationActionClickListener listener;

  public void run() {
    this.listener.action.perform();
  }
}
