package app.core;

/**
 * Lets lock screen pages schedule work on the lock screen, either plain or tagged with a key and
 * label.
 */
public interface LockCallbacks {

  /**
   * Post a runnable to the LockScreen.
   */
  void postRunnable(Runnable r);

  /**
   * Post a labeled runnable to the LockScreen.
   */
  void postLabeledRunnable(String key, String label, Runnable r);
}
