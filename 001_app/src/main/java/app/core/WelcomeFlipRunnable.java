/*
 * Task that shows the settings view animator's next page. It then registers the activity with the
 * logger as the welcome init-settings page and attaches the activity as context.
 */
package app.core;

import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class WelcomeFlipRunnable implements Runnable {
  final SettingsActivity activity;

  public WelcomeFlipRunnable(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    SettingsActivity.getViewAnimator(activity).showNext();
    ServiceLocator.getInstance().getLogger().withActivityPage(activity,
        "snaplock://welcome/init_settings").attachContext(activity);
  }
}
