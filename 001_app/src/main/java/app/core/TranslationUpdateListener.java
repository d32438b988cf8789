/*
 * Recomputes a view's fade on each frame of a SwipeHelper dismiss animation, so the view keeps
 * fading as it slides off.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeHelper swipeHelper;
    final View view;
    final boolean updateFade;

    TranslationUpdateListener(SwipeHelper swipeHelper, View view, boolean updateFade) {
        this.swipeHelper = swipeHelper;
        this.view = view;
        this.updateFade = updateFade;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // At full travel the progress is 1, so the default fade gives alpha max(0.5, 1 − 1) = 0.5.
        swipeHelper.updateFade(view, updateFade);
    }
}
