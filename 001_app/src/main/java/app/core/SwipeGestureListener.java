/*
 * Gesture callbacks for the lock screen pager: frame 0 is the center, frames 1 and 2 are reached
 * by horizontal flings from it, and frames 3 and 4 by vertical ones. A fling moves to a neighbor
 * only when the drag axis matches, the velocity sign points there and isFrameReady allows it;
 * otherwise flingTo targets the current frame and snaps back. Flings along the other axis, or with
 * no drag direction, return false and are left unhandled.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

// Drag direction: -1 none, 0 horizontal, 1 vertical.
class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

  final FramePager.PagerLayout listener;

  SwipeGestureListener(FramePager.PagerLayout listener) {
    this.listener = listener;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    // A tap is consumed only when no drag is under way and no scroll to a target is running.
    if (listener.dragDirection == -1 &&
        !listener.scrollingToTarget) {
      listener.frames[listener.currentPage].isAnimating();
      return true;
    }
    return false;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    switch (listener.currentPage) {
      case 0:
        if (listener.dragDirection == 0) {
          // Example: on frame 0 a horizontal fling at velocityX 1200 goes to frame 1 if it is
          // ready and otherwise back to 0; at -1200 it goes to frame 2.
          if (velocityX > 0 &&
              listener.isFrameReady(1)) {
            listener.flingTo(1, velocityX);
          } else if (velocityX < 0 &&
              listener.isFrameReady(2)) {
            listener.flingTo(2, velocityX);
          } else {
            listener.flingTo(0, velocityX);
          }
          return true;
        } else if (listener.dragDirection == 1) {
          if (velocityY < 0 &&
              listener.isFrameReady(4)) {
            listener.flingTo(4, velocityY);
          } else if (velocityY > 0 &&
              listener.isFrameReady(3)) {
            listener.flingTo(3, velocityY);
          } else {
            listener.flingTo(0, velocityY);
          }
          return true;
        }
        break;
      case 1:
        if (listener.dragDirection == 0) {
          if (velocityX < 0 &&
              listener.isFrameReady(0)) {
            listener.flingTo(0, velocityX);
          } else {
            listener.flingTo(1, velocityX);
          }
          return true;
        }
        break;
      case 2:
        if (listener.dragDirection == 0) {
          if (velocityX > 0 &&
              listener.isFrameReady(0)) {
            listener.flingTo(0, velocityX);
          } else {
            listener.flingTo(2, velocityX);
          }
          return true;
        }
        break;
      case 3:
        if (listener.dragDirection == 1) {
          // From frames 3 and 4, only a fling toward the center returns to 0: negative velocityY
          // from 3, positive from 4.
          if (velocityY < 0 &&
              listener.isFrameReady(0)) {
            listener.flingTo(0, velocityY);
          } else {
            listener.flingTo(3, velocityY);
          }
          return true;
        }
        break;
      case 4:
        if (listener.dragDirection == 1) {
          if (velocityY > 0 &&
              listener.isFrameReady(0)) {
            listener.flingTo(0, velocityY);
          } else {
            listener.flingTo(4, velocityY);
          }
          return true;
        }
        break;
    }
    return false;
  }
}
