/*
 * Listener for the animation of the new view in a DefaultItemAnimator change. On start it reports
 * holder.ˋ as changing, with the old-item flag false. On end it detaches itself and resets the
 * view stored at construction. It then reports the change finished, drops holder.ˋ from
 * mChangeAnimations and lets the animator check whether all work is done.
 */
package app.core;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;

public class NewChangeAnimatorListener extends DefaultItemAnimator.u2cb {
    final ViewPropertyAnimatorCompat animatorCompat;
    final DefaultItemAnimator animator;
    final DefaultItemAnimator.if_ holder;
    final View view;
    
    public NewChangeAnimatorListener(DefaultItemAnimator p_animator, DefaultItemAnimator.if_ p_holder, ViewPropertyAnimatorCompat p_animatorCompat, View p_view) {
        super(null);
        this.animator = p_animator;
        this.holder = p_holder;
        this.animatorCompat = p_animatorCompat;
        this.view = p_view;
    }

    @Override 
    public void onAnimationEnd(View p_view) {
        // Clearing the listener keeps a later animation on the same view from calling back into
        // this one.
        this.animatorCompat.setListener(null);
        // The stored view, not the callback argument, gets alpha 1 and zero translation, so it
        // shows unshifted afterwards.
        ViewCompat.setAlpha(this.view, 1.0f);
        ViewCompat.setTranslationX(this.view, 0.0f);
        ViewCompat.setTranslationY(this.view, 0.0f);
        this.animator.dispatchChangeFinished(this.holder.ˋ, false);
        // The removal must come before dispatchFinishedWhenDone, or that check would still count
        // this change as running.
        this.animator.mChangeAnimations.remove(this.holder.ˋ);
        this.animator.dispatchFinishedWhenDone();
    }
    
    @Override 
    public void onAnimationStart(View p_view) {
        this.animator.dispatchChangeStarting(this.holder.ˋ, false);
    }
}
