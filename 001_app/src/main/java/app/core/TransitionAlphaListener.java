/*
 * Copies each animated value into the alpha of the transition view's background view. The (Float)
 * cast requires an animator that produces Float values, for example one built with ofFloat.
 */
package app.core;

import android.animation.ValueAnimator;

import com.brarofen.roshan.ui.widget.scene.TransitionView;

public class TransitionAlphaListener implements ValueAnimator.AnimatorUpdateListener {
  final TransitionView transitionView;

  public TransitionAlphaListener(TransitionView transitionView) {
    this.transitionView = transitionView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float value = (Float) animation.getAnimatedValue();
    TransitionView.getBackgroundView(transitionView).setAlpha(value);
  }
}
