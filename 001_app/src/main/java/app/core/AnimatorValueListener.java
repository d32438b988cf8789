/*
 * Forwards each animated value to the pager's setMaskAlpha; the value is cast to Integer, so the
 * animator must produce int values or the cast fails.
 */
package app.core;

import android.animation.ValueAnimator;

class AnimatorValueListener implements ValueAnimator.AnimatorUpdateListener {

  final FramePager.PagerLayout listener;

  AnimatorValueListener(FramePager.PagerLayout listener) {
    this.listener = listener;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    listener.setMaskAlpha((Integer) animation.getAnimatedValue());
  }
}
