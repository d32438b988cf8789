/*
 * Sets the owning ReversibleAnimator's state back to 0, meaning stopped, whenever the animation it
 * listens to ends.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ForwardAnimEndListener extends AnimatorListenerAdapter {
	final ReversibleAnimator owner;
	ForwardAnimEndListener(ReversibleAnimator _owner) {
		owner = _owner;
	}
	
    @Override
    public void onAnimationEnd(Animator animation) {
        owner.state = 0;
    }
}
