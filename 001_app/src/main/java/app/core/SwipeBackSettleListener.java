/*
 * Animates a swipe back returning to rest. Each frame reads the animated value as a ratio and
 * moves the container's offset linearly from startOffset back to zero. At the same time it
 * interpolates the target view's alpha from startAlpha to endAlpha.
 */
package app.core;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;
import com.brarofen.ripple_framework.view.SwipeBackContainer;

public class SwipeBackSettleListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeBackContainer container;
    final float startOffset;
    final float startAlpha;
    final float endAlpha;

    public SwipeBackSettleListener(SwipeBackContainer container, float startOffset, float startAlpha, float endAlpha) {
        this.container = container;
        this.startOffset = startOffset;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float ratio = (Float) animation.getAnimatedValue();
        // With startOffset 300 and ratio 0.25 the offset is 300 + 0.25 * -300 = 225.
        float newOffset = startOffset + ratio * (0.0f - startOffset);
        SwipeBackContainer.setOffset(container, newOffset);
        if (SwipeBackContainer.getTarget(container) != null) {
            ViewCompat.setAlpha(SwipeBackContainer.getTarget(container), startAlpha + ratio * (endAlpha - startAlpha));
        }
    }
}
