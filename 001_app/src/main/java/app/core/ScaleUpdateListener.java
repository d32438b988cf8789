/*
 * Feeds each animated value, frame by frame, to Pull2ScaleRecyclerContainer.updateFromAnimator for
 * its container.
 */
package app.core;

import android.animation.ValueAnimator;

import com.brarofen.roshan.ui.widget.scene.Pull2ScaleRecyclerContainer;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final Pull2ScaleRecyclerContainer container;

  public ScaleUpdateListener(Pull2ScaleRecyclerContainer container) {
    this.container = container;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The cast requires the animator to produce Float values, as ofFloat does. Other types throw
    // ClassCastException.
    Pull2ScaleRecyclerContainer.updateFromAnimator(container, (Float) animation.getAnimatedValue());
  }
}
