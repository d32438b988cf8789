/*
 * Listens to the swipe-back container's enter animation and forwards its start and end to the
 * container's swipe listener when one is set.
 */
package app.core;

import android.view.animation.Animation;

import com.brarofen.ripple_framework.view.RippleSwipeBackContainer;

public class SwipeBackAnimationListener
        implements Animation.AnimationListener {

    final RippleSwipeBackContainer container;

    public SwipeBackAnimationListener(RippleSwipeBackContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (RippleSwipeBackContainer.getSwipeListener(container) != null) {
            RippleSwipeBackContainer.getSwipeListener(container).onEnterStart();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animating flag is cleared first. The layer-type reset is posted rather than done
        // inline, so it runs after this callback returns, and onEnterEnd is called last.
        RippleSwipeBackContainer.setAnimating(container, false);
        RippleSwipeBackContainer.getContainerView(container).post(new LayerTypeResetTask(this));

        if (RippleSwipeBackContainer.getSwipeListener(container) != null) {
            RippleSwipeBackContainer.getSwipeListener(container).onEnterEnd();
        }
    }
}
