/*
 * When an animation ends, returns the slide-unlock view to action state 0 and posts the view's
 * delayed runnable to run two seconds later.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brarofen.roshan.ui.widget.view.SlideUnlockImageView;

public class SlideUnlockRestartListener extends AnimatorListenerAdapter {

  final SlideUnlockImageView view;

  public SlideUnlockRestartListener(SlideUnlockImageView view) {
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator unused) {
    SlideUnlockImageView.setActionState(view, 0);
    SlideUnlockImageView.getUiHandler(view).postDelayed(SlideUnlockImageView.getDelayedRunnable(view), 2000L);
  }
}
