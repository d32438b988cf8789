/*
 * Finishes the push-and-return motion started by SwipeHelper.animateViewTranslation. When the
 * outward move ends, the view is animated back to its recorded starting translation with a bounce.
 */
package app.core;

import android.animation.Animator;
import android.view.View;
import android.view.animation.BounceInterpolator;

final class BounceAnimatorListener implements Animator.AnimatorListener {
    final View view;
    final float startX;
    final float startY;
    final long duration;

    BounceAnimatorListener(View view, float startX, float startY, long duration) {
        this.view = view;
        this.startX = startX;
        this.startY = startY;
        this.duration = duration;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // duration here is the bounceDelay given to animateViewTranslation. Clearing the listener
        // on the shared ViewPropertyAnimator stops this return animation's own end from running
        // this method again.
        view.animate()
                .translationX(startX)
                .translationY(startY)
                .setInterpolator(new BounceInterpolator())
                .setDuration(duration)
                .setListener(null);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
