package common;

import com.brarofen.accessibility.hibernation.HibernationManager;

import app.core.AppContext;

/**
 * Takes the hibernating window away once the booster has been shown again.
 */
public class FinishRunnable implements Runnable {

  private final HibernationManager manager;

  public FinishRunnable(HibernationManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    HibernationManager.getHibernatingView(manager).unbind(AppContext.getContext());
  }
}
