/*
 * Delayed step of WelcomeFinishClickListener. It shows the view animator's next page and restores
 * the decor view's saved system UI visibility flags.
 */
package app.core;

import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

class WelcomeFlipDelayRunnable implements Runnable {
  final WelcomeFinishClickListener parent;

  WelcomeFlipDelayRunnable(WelcomeFinishClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    SettingsActivity.getViewAnimator(parent.activity).showNext();
    parent.activity.getWindow().getDecorView()
        .setSystemUiVisibility(SettingsActivity.getOriginalUiVisibility(parent.activity));
  }
}
