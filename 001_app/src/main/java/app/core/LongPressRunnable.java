/*
 * Delayed task that SwipeHelper posts on a down event. It delivers a long press for the touched
 * view unless the gesture has ended or become a drag.
 */
package app.core;

import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

class LongPressRunnable implements Runnable {
    final SwipeHelper swipeHelper;
    final MotionEvent downEvent;

    LongPressRunnable(SwipeHelper swipeHelper, MotionEvent downEvent) {
        this.swipeHelper = swipeHelper;
        this.downEvent = downEvent;
    }

    public void run() {
        if ((swipeHelper.mCurrView != null) && !swipeHelper.mLongPressSent) {
            swipeHelper.mLongPressSent = true;
            swipeHelper.mCurrView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
            swipeHelper.mCurrView.getLocationOnScreen(swipeHelper.mTmpLoc);
            // The offsets place the down point relative to the view's screen position. A view at
            // screen x 100 touched at raw x 130 gives x = 30.
            final int x = (int) downEvent.getRawX() - swipeHelper.mTmpLoc[0];
            final int y = (int) downEvent.getRawY() - swipeHelper.mTmpLoc[1];
            swipeHelper.mLongPressListener.onLongPress(swipeHelper.mCurrView, x, y);
        }
    }
}
