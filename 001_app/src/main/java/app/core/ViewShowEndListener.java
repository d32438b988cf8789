/*
 * Finishes a show animation by making the clock visible at zero translation and unit scale, then
 * playing the same animator backwards.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ViewShowEndListener extends AnimatorListenerAdapter {
    final KeyguardMainFrame owner;
    final ClockWidget clock;
    final ReversibleAnimator reverseAnimator;
    ViewShowEndListener(KeyguardMainFrame owner, ClockWidget clock, ReversibleAnimator reverseAnimator) {
            this.owner = owner;
            this.clock = clock;
            this.reverseAnimator = reverseAnimator;
        }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The reverse below runs on the same animator: its end must not place and reverse again.
        animation.removeListener(this);
        // Unlike ClockShowEndListener, it applies no hint offset or scale factor and does not
        // refresh the camera views.
        clock.getView().setVisibility(0);
        clock.getView().setTranslationX(0);
        clock.getView().setTranslationY(0);
        clock.getView().setScaleX(1F);
        clock.getView().setScaleY(1F);
        // Starts after the transform is reset, so the reverse runs from the clock's plain
        // position.
        reverseAnimator.reverse();
    }
}
