/*
 * Per-frame update that moves the content view from startY back to 0 and blends the mask alpha
 * from startAlpha to endAlpha, both linearly in the animated fraction.
 */
package app.core;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;
import com.brarofen.ripple_framework.view.RippleSwipeBackContainer;

public class SwipeBackTranslateUpdater
        implements ValueAnimator.AnimatorUpdateListener {
    final RippleSwipeBackContainer container;
    final float startY;
    final float endAlpha;
    final float startAlpha;

    /**
     * The constructor takes startY, startAlpha, endAlpha in that order, which differs from the
     * field order.
     */
    public SwipeBackTranslateUpdater(RippleSwipeBackContainer container, float startY, float startAlpha, float endAlpha) {
        this.container = container;
        this.startY = startY;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // With startY 300, startAlpha 0 and endAlpha 0.6 at t 0.5, the content is at 150 and the
        // mask at 0.3.
        float t = (Float) animation.getAnimatedValue();
        ViewCompat.setTranslationY(RippleSwipeBackContainer.getContentView(container), startY + (0 - startY) * t);

        // Alpha is set only when a mask view exists.
        if (RippleSwipeBackContainer.getMaskView(container) != null) {
            ViewCompat.setAlpha(RippleSwipeBackContainer.getMaskView(container), startAlpha + (endAlpha - startAlpha) * t);
        }
    }
}
