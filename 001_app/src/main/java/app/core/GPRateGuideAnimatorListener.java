/*
 * Decides what happens each time the rate-guide animation ends: either restart the given set or
 * finish the activity. The choice depends on the activity's tap count. The start, cancel and
 * repeat callbacks do nothing.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.brarofen.roshan.snaplock.activity.settings.GPRateGuideActivity;

public class GPRateGuideAnimatorListener implements Animator.AnimatorListener {

  final GPRateGuideActivity activity;
  final AnimatorSet animatorSet;

  public GPRateGuideAnimatorListener(GPRateGuideActivity activity,
      AnimatorSet animatorSet) {
    this.activity = activity;
    this.animatorSet = animatorSet;
  }

  @Override
  public void onAnimationStart(Animator animation) {
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Example: with a count of 0 the set restarts after a 500 ms delay and the count becomes 1.
    // The next end sees 1 and finishes the activity.
    if (GPRateGuideActivity.getTapCount(activity) < 1) {
      animatorSet.setStartDelay(500);
      animatorSet.start();
      GPRateGuideActivity.incrementTapCount(activity);
    } else {
      activity.finish();
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }

}
