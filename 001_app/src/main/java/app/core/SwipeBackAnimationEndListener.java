/*
 * When a swipe-back animation ends, clears the container's animating flag through
 * SwipeBackContainer.setAnimating. It then calls onSwipeBackFinished on the container's exit
 * callback when one is set.
 */
package app.core;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.brarofen.ripple_framework.view.SwipeBackContainer;

public class SwipeBackAnimationEndListener extends AnimatorListenerAdapter {
    final SwipeBackContainer container;

    public SwipeBackAnimationEndListener(SwipeBackContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SwipeBackContainer.setAnimating(container, false);
        if (SwipeBackContainer.getExitCallback(container) != null) {
            SwipeBackContainer.getExitCallback(container).onSwipeBackFinished();
        }
    }
}
