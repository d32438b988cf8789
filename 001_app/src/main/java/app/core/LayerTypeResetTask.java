/*
 * Posted when the swipe-back enter animation ends; on a later pass of the view's queue it resets
 * the container view's layer type to 0, which is none.
 */
package app.core;

import com.brarofen.ripple_framework.view.RippleSwipeBackContainer;

class LayerTypeResetTask
        implements Runnable {
    final SwipeBackAnimationListener owner;

    LayerTypeResetTask(SwipeBackAnimationListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        RippleSwipeBackContainer.getContainerView(owner.container).setLayerType(0, null);
    }
}
