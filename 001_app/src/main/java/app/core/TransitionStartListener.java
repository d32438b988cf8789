/*
 * At the start of a transition, renders the TransitionView into a hardware layer and hides its
 * source view while keeping its layout space. It then lays the view out for its anchor.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brarofen.roshan.ui.widget.scene.TransitionView;

public class TransitionStartListener extends AnimatorListenerAdapter {
  final TransitionView view;

  public TransitionStartListener(TransitionView view) {
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    TransitionView.getSourceView(view).setVisibility(View.INVISIBLE);
    TransitionView.layoutForAnchor(view);
  }
}
