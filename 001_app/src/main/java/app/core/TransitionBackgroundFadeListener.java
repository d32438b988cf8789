package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brarofen.roshan.ui.widget.scene.TransitionView;

/**
 * Ends the enter transition once the background has faded out: the overlay is hidden and gives up
 * the hardware layer it ran on.
 */
public class TransitionBackgroundFadeListener extends AnimatorListenerAdapter {

  final TransitionView view;

  public TransitionBackgroundFadeListener(TransitionView view) {
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    view.setLayerType(View.LAYER_TYPE_NONE, null);
    view.setVisibility(View.GONE);
  }
}
