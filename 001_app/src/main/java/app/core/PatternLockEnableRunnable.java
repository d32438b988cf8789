/*
 * Runnable that turns the activity's pattern lock view back on and clears the pattern it still
 * shows, so the view is ready for a new drawing.
 */
package app.core;

import com.brarofen.roshan.snaplock.activity.settings.PatternLockConfigActivity;

public class PatternLockEnableRunnable implements Runnable {

  final PatternLockConfigActivity activity;

  public PatternLockEnableRunnable(PatternLockConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    PatternLockConfigActivity.getPatternLockView(activity).setEnabled(true);
    PatternLockConfigActivity.getPatternLockView(activity).clearPattern();
  }

}
