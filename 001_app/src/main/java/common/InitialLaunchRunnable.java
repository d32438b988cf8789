package common;

import com.brarofen.accessibility.hibernation.HibernationManager;

import app.core.AppContext;

/**
 * Runs once a hibernation run has started: finds the App-info screen's package, which the
 * accessibility service acts on.
 */
public class InitialLaunchRunnable implements Runnable {

  private final HibernationManager manager;

  public InitialLaunchRunnable(HibernationManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    HibernationManager.resolveSettingsComponent(AppContext.getContext());
  }
}
