/*
 * Prepares and finishes one transition run on a TransitionView. At the start it moves the scale
 * pivots to the top edge. At the end it shows the source view again, hides the animated copies and
 * shifts the background down by the maximum travel distance.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brarofen.roshan.ui.widget.scene.TransitionView;

public class TransitionLayoutListener extends AnimatorListenerAdapter {
  final TransitionView view;

  public TransitionLayoutListener(TransitionView view) {
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);

    // A pivot of (0, 0) makes scaling grow and shrink from the top-left corner. The title only
    // fixes its top edge.
    TransitionView.getCoverImage(view).setPivotX(0);
    TransitionView.getCoverImage(view).setPivotY(0);

    TransitionView.getBackgroundView(view).setPivotX(0);
    TransitionView.getBackgroundView(view).setPivotY(0);
    TransitionView.getTitleText(view).setPivotY(0);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    TransitionView.getSourceView(view).setVisibility(View.VISIBLE);
    // INVISIBLE keeps these views' space in the layout, unlike GONE.
    TransitionView.getCoverImage(view).setVisibility(View.INVISIBLE);
    TransitionView.getIconImage(view).setVisibility(View.INVISIBLE);
    TransitionView.getTitleText(view).setVisibility(View.INVISIBLE);
    TransitionView.getSubTitleText(view).setVisibility(View.INVISIBLE);
    TransitionView.getBackgroundView(view).setTranslationY(TransitionView.getBackgroundView(view).getTranslationY() + TransitionView.getMaxTravelDistance(view));
  }
}
