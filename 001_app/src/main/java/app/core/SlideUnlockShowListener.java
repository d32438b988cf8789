/*
 * When the show animation ends, returns the view to action state 0 and, if a slide listener is
 * set, tells it that showing finished.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brarofen.roshan.ui.widget.view.SlideUnlockImageView;

public class SlideUnlockShowListener extends AnimatorListenerAdapter {

  final SlideUnlockImageView view;

  public SlideUnlockShowListener(SlideUnlockImageView view) {
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator unused) {
    SlideUnlockImageView.setActionState(view, 0);
    if (SlideUnlockImageView.getSlideListener(view) != null) {
      SlideUnlockImageView.getSlideListener(view).onShowFinished();
    }
  }
}
