/*
 * When the view property animation ends, it hands control to the container's finishSwipeBack; the
 * inherited start callback is empty.
 */
package app.core;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

import com.brarofen.ripple_framework.view.RippleSwipeBackContainer;

public class SwipeBackFinishListener
        extends ViewPropertyAnimatorListenerAdapter {
    final RippleSwipeBackContainer container;

    public SwipeBackFinishListener(RippleSwipeBackContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationEnd(View view) {
        RippleSwipeBackContainer.finishSwipeBack(container);
    }
}
