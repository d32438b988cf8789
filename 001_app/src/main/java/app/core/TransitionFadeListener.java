/*
 * Sets the transition view's background alpha to each animated value. The cast to float unboxes a
 * Float, so the animator must produce Float values.
 */
package app.core;

import android.animation.ValueAnimator;

import com.brarofen.roshan.ui.widget.scene.TransitionView;

public class TransitionFadeListener implements ValueAnimator.AnimatorUpdateListener {
  final TransitionView view;

  public TransitionFadeListener(TransitionView view) {
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float value = (float) animation.getAnimatedValue();
    TransitionView.getBackgroundView(view).setAlpha(value);
  }
}
