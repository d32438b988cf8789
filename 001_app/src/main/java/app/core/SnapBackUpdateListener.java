/*
 * Recomputes a view's fade on each frame of a SwipeHelper snap-back, so alpha recovers as the
 * translation returns to zero.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

class SnapBackUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeHelper swipeHelper;
    final View view;
    final boolean updateFade;

    SnapBackUpdateListener(SwipeHelper swipeHelper, View view, boolean updateFade) {
        this.swipeHelper = swipeHelper;
        this.view = view;
        this.updateFade = updateFade;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // The flag says whether the view can be swiped away. Only then does the default fade
        // change alpha.
        swipeHelper.updateFade(view, updateFade);
    }
}
