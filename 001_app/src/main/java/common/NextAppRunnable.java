package common;

import com.brarofen.accessibility.hibernation.HibernationManager;

/**
 * Runs when the app being hibernated has not stopped in time: the run ends.
 */
public class NextAppRunnable implements Runnable {

  private final HibernationManager manager;

  public NextAppRunnable(HibernationManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    manager.finish();
  }
}
