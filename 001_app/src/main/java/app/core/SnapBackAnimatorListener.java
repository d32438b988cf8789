/*
 * Ends a SwipeHelper snap-back by applying one last fade update and then notifying the swipe
 * callback.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SnapBackAnimatorListener extends AnimatorListenerAdapter {
    final SwipeHelper swipeHelper;
    final View view;
    final boolean updateFade;

    SnapBackAnimatorListener(SwipeHelper swipeHelper, View view, boolean updateFade) {
        this.swipeHelper = swipeHelper;
        this.view = view;
        this.updateFade = updateFade;
    }

    public void onAnimationEnd(Animator animation) {
        // At translation 0 the swipe progress is 0, so a dismissable view whose fade the callback
        // leaves alone ends at alpha 1.
        swipeHelper.updateFade(view, updateFade);
        swipeHelper.mCallback.onSnapBackEnd(view);
    }
}
