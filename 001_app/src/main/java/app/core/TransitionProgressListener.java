/*
 * Drives a TransitionView frame by frame by passing each animated Float value to
 * TransitionView.updateFromAnimator. Non-Float values make the cast throw.
 */
package app.core;

import android.animation.ValueAnimator;

import com.brarofen.roshan.ui.widget.scene.TransitionView;

public class TransitionProgressListener implements ValueAnimator.AnimatorUpdateListener {
  final TransitionView view;

  public TransitionProgressListener(TransitionView view) {
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float value = (Float) animation.getAnimatedValue();
    TransitionView.updateFromAnimator(view, value);
  }
}
