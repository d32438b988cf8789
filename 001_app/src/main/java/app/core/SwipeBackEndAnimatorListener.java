/*
 * Handles the swipe-back container's exit animation. It reports the exit start, and at the end it
 * fixes the content view at endY, hides the mask and clears the animating flag before reporting
 * the exit end.
 */
package app.core;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.brarofen.ripple_framework.view.RippleSwipeBackContainer;

public class SwipeBackEndAnimatorListener
        extends AnimatorListenerAdapter {

    final RippleSwipeBackContainer container;
    final float endY;

    public SwipeBackEndAnimatorListener(RippleSwipeBackContainer container, float endY) {
        this.container = container;
        this.endY = endY;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (RippleSwipeBackContainer.getSwipeListener(container) != null) {
            RippleSwipeBackContainer.getSwipeListener(container).onExitStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The final values are set directly instead of relying on the last animation frame; the
        // layer type goes back to 0, which is none, before the translation is set.
        ViewCompat.setLayerType(RippleSwipeBackContainer.getContentView(container), 0, null);
        ViewCompat.setTranslationY(RippleSwipeBackContainer.getContentView(container), this.endY);

        if (RippleSwipeBackContainer.getMaskView(container) != null) {
            ViewCompat.setAlpha(RippleSwipeBackContainer.getMaskView(container), 0.0F);
        }

        // The animating flag is cleared before onExitEnd, so the listener sees the container idle.
        RippleSwipeBackContainer.setAnimating(container, false);

        if (RippleSwipeBackContainer.getSwipeListener(container) != null) {
            RippleSwipeBackContainer.getSwipeListener(container).onExitEnd();
        }
    }
}
