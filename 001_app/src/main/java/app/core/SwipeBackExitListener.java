/*
 * Drives the exit stage of a swipe back. On each animation frame it reads the animated value as a
 * ratio and moves the container's offset linearly from startOffset to endOffset. In step with
 * that, it fades the target view from startAlpha to fully transparent.
 */
package app.core;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;
import com.brarofen.ripple_framework.view.SwipeBackContainer;

public class SwipeBackExitListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeBackContainer container;
    final float startOffset;
    final float endOffset;
    final float startAlpha;

    public SwipeBackExitListener(SwipeBackContainer container, float startOffset, float endOffset, float
            startAlpha) {
        this.container = container;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.startAlpha = startAlpha;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float ratio = (Float) animation.getAnimatedValue();
        // With startOffset 200, endOffset 1000 and ratio 0.5 the offset is 600, and a startAlpha
        // of 0.8 gives alpha 0.4.
        float newOffset = startOffset + ratio * (endOffset - startOffset);
        SwipeBackContainer.setOffset(container, newOffset);
        if (SwipeBackContainer.getTarget(container) != null) {
            ViewCompat.setAlpha(SwipeBackContainer.getTarget(container), startAlpha + ratio * (0.0f - startAlpha));
        }
    }
}
