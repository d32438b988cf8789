/*
 * Runnable that moves the pattern lock activity on by one step through its static moveToNextStep
 * helper.
 */
package app.core;

import com.brarofen.roshan.snaplock.activity.settings.PatternLockConfigActivity;

public class PatternLockStepRunnable implements Runnable {

  final PatternLockConfigActivity activity;

  public PatternLockStepRunnable(PatternLockConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    PatternLockConfigActivity.moveToNextStep(activity);
  }

}
