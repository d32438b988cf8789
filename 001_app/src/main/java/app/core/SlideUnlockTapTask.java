/*
 * Task that the gesture listener posts on a single tap; when it runs, it cancels the slide on that
 * listener's view.
 */
package app.core;

import com.brarofen.roshan.ui.widget.view.SlideUnlockImageView;

class SlideUnlockTapTask implements Runnable {

  final SlideUnlockGestureListener gestureListener;

  SlideUnlockTapTask(SlideUnlockGestureListener gestureListener) {
    this.gestureListener = gestureListener;
  }

  @Override
  public void run() {
    SlideUnlockImageView.triggerSlideCanceled(gestureListener.view);
  }
}
