/*
 * Ends a swipe-back snap-back: it returns the content view to translation 0, restores the mask to
 * the alpha given at construction and clears the animating flag.
 */
package app.core;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.brarofen.ripple_framework.view.RippleSwipeBackContainer;

public class SwipeBackEndListener
        extends AnimatorListenerAdapter {
    final RippleSwipeBackContainer container;
    final float alpha;

    public SwipeBackEndListener(RippleSwipeBackContainer container, float alpha) {
        this.container = container;
        this.alpha = alpha;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The end values are set explicitly, so the content rests exactly at 0 whatever the last
        // frame reached; no swipe listener is told here.
        ViewCompat.setTranslationY(RippleSwipeBackContainer.getContentView(container), 0);

        if (RippleSwipeBackContainer.getMaskView(container) != null) {
            ViewCompat.setAlpha(RippleSwipeBackContainer.getMaskView(container), alpha);
        }

        RippleSwipeBackContainer.setAnimating(container, false);
    }
}
