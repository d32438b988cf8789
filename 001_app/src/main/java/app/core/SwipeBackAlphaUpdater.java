/*
 * Per-frame update for a swipe-back value animation. It moves the content view from startY toward
 * endY and fades the mask view from startAlpha to 0, both linearly in the animated fraction.
 */
package app.core;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;
import com.brarofen.ripple_framework.view.RippleSwipeBackContainer;

public class SwipeBackAlphaUpdater
        implements ValueAnimator.AnimatorUpdateListener {
    final RippleSwipeBackContainer container;
    final float startY;
    final float endY;
    final float startAlpha;

    public SwipeBackAlphaUpdater(RippleSwipeBackContainer container, float startY, float endY, float startAlpha) {
        this.container = container;
        this.startY = startY;
        this.endY = endY;
        this.startAlpha = startAlpha;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animated value is a Float fraction. With startY 0, endY 400 and f 0.25, the content
        // sits at 100, and a mask starting at 0.8 is at 0.6.
        float f = ((Float) animator.getAnimatedValue()).floatValue();
        ViewCompat.setTranslationY(RippleSwipeBackContainer.getContentView(container), this.startY + f * (this.endY - this.startY));

        // The mask view is optional and is skipped when absent.
        if (RippleSwipeBackContainer.getMaskView(container) != null) {
            ViewCompat.setAlpha(RippleSwipeBackContainer.getMaskView(container), this.startAlpha + f * (0.0F - this.startAlpha));
        }
    }
}
