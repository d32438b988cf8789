package app.core;

class ActionClickTask implements Runnable {
  ActionClickTask(ActionClickListener2 listener) {
    this.listener = listener;
  }

  final ActionClickListener2 listener;

  /**
   * Performs the action stored in the click listener.
   */
  public void run() {
    this.listener.action.perform();
  }
}
