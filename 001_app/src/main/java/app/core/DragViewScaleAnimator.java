/*
 * Per-frame update that scales a DragView linearly from fromScale to toScale, fades it toward the
 * fly alpha, and moves offsets stored on the view into its translation.
 */
package app.core;

import android.animation.ValueAnimator;

import com.brarofen.roshan.ui.widget.cellview.DragView;

public class DragViewScaleAnimator implements ValueAnimator.AnimatorUpdateListener {
    final float fromScale;
    final float toScale;
    final DragView view;

    public DragViewScaleAnimator(DragView _view, float _fromScale, float _toScale) {
    	view = _view;
        fromScale = _fromScale;
        toScale = _toScale;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float value = (Float) animation.getAnimatedValue();
        // Each frame clears the offsets stored on the view and moves them into its translation.
        final int offsetX = (int) -DragView.getOffsetX(view);
        final int offsetY = (int) -DragView.getOffsetY(view);
        // The offsets are zeroed right after being read, so each is added to the translation once
        // and later frames add only new offsets.
        DragView.setOffsetX(view, 0);
        DragView.setOffsetY(view, 0);

        // Animate the DragView drawing accordingly.
        view.setScaleX(fromScale + (value * (toScale - fromScale)));
        view.setScaleY(fromScale + (value * (toScale - fromScale)));
        // Alpha is left alone when the fly alpha is 1. Otherwise it runs from 1 at value 0 to the
        // fly alpha at value 1; with a fly alpha of 0.5 and value 0.5, alpha is 0.75.
        if (DragView.getFlyAlpha() != 1f) {
            view.setAlpha(DragView.getFlyAlpha() * value + (1 - value));
        }

        // A detached view cancels the animation, and the offsets already cleared this frame are
        // not applied.
        if (view.getParent() == null) {
            animation.cancel();
        } else {
            view.setTranslationX(view.getTranslationX() + offsetX);
            view.setTranslationY(view.getTranslationY() + offsetY);
        }
    }
}
