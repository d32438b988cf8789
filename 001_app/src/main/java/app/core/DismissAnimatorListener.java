/*
 * Runs when a SwipeHelper dismiss animation finishes. It reports the dismissal and its direction
 * to the swipe callback, then runs the end action if there is one.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class DismissAnimatorListener extends AnimatorListenerAdapter {
    final SwipeHelper swipeHelper;
    final View view;
    final int direction;
    final Runnable endAction;
    final View targetView;

    DismissAnimatorListener(SwipeHelper swipeHelper, View view, int direction, Runnable endAction, View targetView) {
        this.swipeHelper = swipeHelper;
        this.view = view;
        this.direction = direction;
        this.endAction = endAction;
        this.targetView = targetView;
    }

    public void onAnimationEnd(Animator animation) {
        swipeHelper.mCallback.onChildDismissed(view, direction);
        if (endAction != null) {
            endAction.run();
        }
        // This drops the hardware layer that animateDismissChild set for the animation, once the
        // view has left.
        targetView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
