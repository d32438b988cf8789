/*
 * Eases out with f(t) = (t - 1)^5 + 1: f(0) = 0, f(1) = 1 and f(0.5) = 0.96875, so most of the
 * motion happens early.
 */
package app.core;

import android.view.animation.Interpolator;

class QuinticEaseOutInterpolator implements Interpolator {

  final FramePager.PagerLayout listener;

  QuinticEaseOutInterpolator(FramePager.PagerLayout listener) {
    this.listener = listener;
  }

  @Override
  public float getInterpolation(float input) {
    input -= 1.0f;
    return input * input * input * input * input + 1;
  }
}
