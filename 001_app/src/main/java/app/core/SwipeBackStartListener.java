/*
 * Listens to the view property animation that brings the swipe-back container in and reports enter
 * start and enter end to the swipe listener if one is set.
 */
package app.core;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

import com.brarofen.ripple_framework.view.RippleSwipeBackContainer;

public class SwipeBackStartListener
        extends ViewPropertyAnimatorListenerAdapter {
    final RippleSwipeBackContainer container;

    public SwipeBackStartListener(RippleSwipeBackContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationStart(View view) {
        if (RippleSwipeBackContainer.getSwipeListener(container) != null) {
            RippleSwipeBackContainer.getSwipeListener(container).onEnterStart();
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        // The animating flag is cleared and the container's layer type is set to none before
        // onEnterEnd runs; unlike SwipeBackAnimationListener, the reset is done inline rather than
        // posted.
        RippleSwipeBackContainer.setAnimating(container, false);
        RippleSwipeBackContainer.getContainerView(container).setLayerType(View.LAYER_TYPE_NONE, null);

        if (RippleSwipeBackContainer.getSwipeListener(container) != null) {
            RippleSwipeBackContainer.getSwipeListener(container).onEnterEnd();
        }
    }
}
