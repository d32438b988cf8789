/*
 * Gesture callbacks for SwipeTouchListener: a single tap shows the owner's folder, and a vertical
 * fling during a swipe finishes the swipe in the fling's direction.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MainFrameGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwipeTouchListener touchListener;

    MainFrameGestureListener(SwipeTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        touchListener.owner.setFolderVisible(true);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings outside a swipe are not consumed and fall through to the touch listener's own
        // tracking.
        if (!touchListener.swiping) return false;

        if (velocityY < 0) {
            // A negative velocity is upward: the owner moves to position 4 at that velocity.
            touchListener.owner.forwardPosition(4, velocityY);
            touchListener.swiping = false;
            return true;
        } else if (velocityY > 0) {
            touchListener.swiping = false;
            // A downward fling returns to position 0 and forwards event 4 with no runnable, as a
            // short upward release does.
            touchListener.owner.forwardPosition(0, velocityY);
            touchListener.owner.forwardEvent(4, UnlockAction.ofRunnable(null));
            return true;
        }
        // Zero vertical velocity is not consumed and leaves swiping set.
        return false;
    }
}
