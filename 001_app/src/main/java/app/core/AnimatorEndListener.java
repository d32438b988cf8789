/*
 * Clears the pager's scrollAnimator reference when an animation ends, but only if the ending
 * animator is still the stored one, so a newer animator stays tracked.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorEndListener extends AnimatorListenerAdapter {

  final FramePager.PagerLayout listener;

  AnimatorEndListener(FramePager.PagerLayout listener) {
    this.listener = listener;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);

    if (listener.scrollAnimator == animation) {
      listener.scrollAnimator = null;
    }
  }
}
