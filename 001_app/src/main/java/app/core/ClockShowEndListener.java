/*
 * Finishes the clock's show animation by placing the clock at its hint position and then playing
 * the same animator backwards. It fits the clock to the space above the owner's top margin, makes
 * it visible, moves it by the owner's computed offset, logs the move and refreshes the camera
 * views.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ClockShowEndListener extends AnimatorListenerAdapter {
    final KeyguardMainFrame owner;
    final ClockWidget clock;
    final ReversibleAnimator reverseAnimator;
    ClockShowEndListener(KeyguardMainFrame owner, ClockWidget clock, ReversibleAnimator reverseAnimator) {
        this.owner = owner;
        this.clock = clock;
        this.reverseAnimator = reverseAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The reverse below runs on the same animator: its end must not place and reverse again.
        animation.removeListener(this);
        // Scaling happens only when the clock is taller than topMargin; the factor comes from the
        // ClockWidget held in the cell layout.
        if (clock.getView().getHeight() > owner.topMargin) {
            float w = owner.cellLayout.getViewOfType(ClockWidget.class).getScaleFactor();
            clock.getView().setScaleX(w);
            clock.getView().setScaleY(w);
        }
        // Visibility 0 is View.VISIBLE.
        clock.getView().setVisibility(0);
        // offset[0] is the X translation and offset[1] the Y translation.
        int[] offset = owner.computeHintOffset(clock);
        clock.getView().setTranslationX(offset[0]);
        clock.getView().setTranslationY(offset[1]);
        EventLogger.logEvent("KeyguardMainFrame", "clockView setTranslationX" + offset[0] + "setTranslationY" + offset[1]);
        reverseAnimator.reverse();
        // Runs after the reverse has started, not when it ends.
        owner.updateCameraViews();
    }
}
