/*
 * Gesture listener for a slide-to-unlock view. A single tap schedules a cancel, and a fling made
 * while the view's action state is 1 is sorted into finish or cancel by its direction and speed.
 * Speeds must lie strictly between the view's minimum and maximum fling velocities.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.brarofen.roshan.ui.widget.view.SlideUnlockImageView;

public class SlideUnlockGestureListener extends GestureDetector.SimpleOnGestureListener {

  final SlideUnlockImageView view;

  public SlideUnlockGestureListener(SlideUnlockImageView view) {
    this.view = view;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    SlideUnlockImageView.getUiHandler(view).postDelayed(new SlideUnlockTapTask(this), 600);
    // The cancel is posted to the view's handler and runs 600 ms later; returning true consumes
    // the tap.
    return true;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // In any other action state, flings fall through to return false.
    if (SlideUnlockImageView.getActionState(view) == 1) {
      switch (SlideUnlockImageView.getUnlockDirection(view)) {
        case LEFT_TO_RIGHT:
          // Forward means an upward fling (negative Y) or a rightward fling (positive X) inside
          // the speed window; finishing is tested first, so a fling that meets both tests
          // finishes.
          if ((-SlideUnlockImageView.getMaxFlingVelocity(view) < velocityY && velocityY < -SlideUnlockImageView.getMinFlingVelocity(view))
              || (SlideUnlockImageView.getMinFlingVelocity(view) < velocityX && velocityX < SlideUnlockImageView.getMaxFlingVelocity(view))) {
            SlideUnlockImageView.triggerSlideFinished(view);
            return true;
          } else if ((SlideUnlockImageView.getMinFlingVelocity(view) < velocityY && velocityY < SlideUnlockImageView.getMaxFlingVelocity(view))
              || (-SlideUnlockImageView.getMaxFlingVelocity(view) < velocityX && velocityX < -SlideUnlockImageView.getMinFlingVelocity(view))) {
            // A downward or leftward fling inside the window cancels.
            SlideUnlockImageView.triggerSlideCanceled(view);
            return true;
          } else {
            // Flings outside the window, for example slower than the minimum, neither finish nor
            // cancel.
            break;
          }
        case RIGHT_TO_LEFT:
          // Mirror case: upward or leftward finishes, and downward or rightward cancels.
          if ((-SlideUnlockImageView.getMaxFlingVelocity(view) < velocityY && velocityY < -SlideUnlockImageView.getMinFlingVelocity(view))
              || (-SlideUnlockImageView.getMaxFlingVelocity(view) < velocityX && velocityX < -SlideUnlockImageView.getMinFlingVelocity(view))) {
            SlideUnlockImageView.triggerSlideFinished(view);
            return true;
          } else if ((SlideUnlockImageView.getMinFlingVelocity(view) < velocityY && velocityY < SlideUnlockImageView.getMaxFlingVelocity(view))
              || (SlideUnlockImageView.getMinFlingVelocity(view) < velocityX && velocityX < SlideUnlockImageView.getMaxFlingVelocity(view))) {
            SlideUnlockImageView.triggerSlideCanceled(view);
            return true;
          } else {
            break;
          }
      }
    }
    return false;
  }
}
