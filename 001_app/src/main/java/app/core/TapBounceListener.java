/*
 * Second step of the tap hint. When the push-out animation ends, the same view animates from
 * hintOffset back to 0 with a bounce over 300 ms. A BounceEndListener then resets the drag state.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;

class TapBounceListener extends AnimatorListenerAdapter {
  final TapGestureListener gestureListener;
  final View view;
  final int hintOffset;

  TapBounceListener(TapGestureListener gestureListener, View view, int hintOffset) {
    this.gestureListener = gestureListener;
    this.view = view;
    this.hintOffset = hintOffset;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, hintOffset, 0).setDuration(300);
    anim.setInterpolator(new BounceInterpolator());
    anim.addListener(new BounceEndListener(TapBounceListener.this));
    anim.start();
  }
}
