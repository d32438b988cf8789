/*
 * When an animation ends, bounces the owner's root view vertically from minus slideDistance, above
 * its place, back to zero.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;

class TranslateYEndListener extends AnimatorListenerAdapter {
    final KeyguardMainFrame owner;
    TranslateYEndListener(KeyguardMainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A new animator is built on each end; it runs 300 ms with a bounce interpolator and
        // settles at 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(owner.rootView, View.TRANSLATION_Y, new float[]{-owner.slideDistance, 0f});
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new BounceInterpolator());
        objectAnimator.start();
    }
}
