/*
 * Listener for the animation of the old view in a DefaultItemAnimator change. It mirrors the
 * new-view listener, but it tracks holder.ˊ, passes true as the old-item flag and resets the view
 * given to the callback. On end it detaches itself, restores alpha and translation, reports the
 * change finished and removes holder.ˊ from mChangeAnimations. It does this before asking the
 * animator to finish if nothing else runs.
 */
package app.core;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;

public class OldChangeAnimatorListener extends DefaultItemAnimator.u2cb {
    final ViewPropertyAnimatorCompat animatorCompat;
    final DefaultItemAnimator animator;
    final DefaultItemAnimator.if_ holder;
    
    public OldChangeAnimatorListener(DefaultItemAnimator p_animator, DefaultItemAnimator.if_ p_holder, ViewPropertyAnimatorCompat p_animatorCompat) {
        super(null);
        this.animator = p_animator;
        this.holder = p_holder;
        this.animatorCompat = p_animatorCompat;
    }

    @Override
    public void onAnimationEnd(View p_view) {
        // Detaching first keeps a reuse of this animator on the view from firing this listener
        // again.
        this.animatorCompat.setListener(null);
        ViewCompat.setAlpha(p_view, 1.0f);
        ViewCompat.setTranslationX(p_view, 0.0f);
        ViewCompat.setTranslationY(p_view, 0.0f);
        this.animator.dispatchChangeFinished(this.holder.ˊ, true);
        // Removing holder.ˊ before dispatchFinishedWhenDone lets that check see the change as
        // ended.
        this.animator.mChangeAnimations.remove(holder.ˊ);
        this.animator.dispatchFinishedWhenDone();
    }
    
    @Override
    public void onAnimationStart(View p_view) {
        this.animator.dispatchChangeStarting(this.holder.ˊ, true);
    }
}
