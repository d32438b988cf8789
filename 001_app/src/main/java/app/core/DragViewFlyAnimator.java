/*
 * Per-frame update that flies a drag from fromRect to toRect while blending scale and alpha.
 * Position follows endInterpolator, alpha follows startInterpolator, and scale is linear in the
 * raw fraction. All results are applied to the DragLayer's content view; the DragView only
 * supplies its measured size. The constructor takes scale and alpha arguments in a mixed order
 * (startScaleX, scaleFactor, startScaleY, endScaleX, endScaleY, endAlpha, startAlpha), so callers
 * must match it exactly.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.animation.Interpolator;

import com.brarofen.roshan.ui.widget.cellview.DragLayer;
import com.brarofen.roshan.ui.widget.cellview.DragView;

public class DragViewFlyAnimator implements ValueAnimator.AnimatorUpdateListener {
    final Interpolator startInterpolator;
    final Interpolator endInterpolator;
    final float startAlpha;
    final float endAlpha;
    final float startScaleX;
    final float startScaleY;
    final float endScaleX;
    final float endScaleY;
    final float scaleFactor;
    final Rect fromRect;
    final Rect toRect;
    final DragLayer layer;
    final DragView view;

    public DragViewFlyAnimator(DragLayer _layer, DragView _view, Interpolator _startInterpolator,Interpolator _endInterpolator,
            float _startScaleX, float _scaleFactor, float _startScaleY,
            float _endScaleX, float _endScaleY, float _endAlpha,
            float _startAlpha, Rect _fromRect, Rect _toRect) {
    	layer = _layer;
    	view = _view;
        startInterpolator = _startInterpolator;
        endInterpolator = _endInterpolator;
        startScaleX = _startScaleX;
        scaleFactor = _scaleFactor;
        startScaleY = _startScaleY;
        endScaleX = _endScaleX;
        endScaleY = _endScaleY;
        startAlpha = _startAlpha;
        endAlpha = _endAlpha;
        fromRect = _fromRect;
        toRect = _toRect;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, normally 0 to 1, or this cast fails.
        float t = ((Float) animation.getAnimatedValue()).floatValue();
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        float alphaT;
        float motionT;
        // A null interpolator means the raw fraction is used, which is linear.
        if (startInterpolator == null) {
            alphaT = t;
        } else {
            alphaT = startInterpolator.getInterpolation(t);
        }
        
        if (endInterpolator == null) {
            motionT = t;
        } else {
            motionT = endInterpolator.getInterpolation(t);
        }

        // The starting scale is the given scale times scaleFactor. For example, 1 × 1.2 gives 1.2
        // at t = 0, which moves linearly to the end scale at t = 1.
        float initialScaleX = startScaleX * scaleFactor;
        float initialScaleY = startScaleY * scaleFactor;
        float scaleX = initialScaleX * (1.0f - t) + endScaleX * t;
        float scaleY = initialScaleY * (1.0f - t) + endScaleY * t;
        float alpha = endAlpha * alphaT + startAlpha * (1.0f - alphaT);

        // The start point is shifted by half the extra size, so the scaled view stays centred.
        // With width 100 and scale 1.2, fromLeft is fromRect.left + 0.2 × 100 / 2 = fromRect.left
        // + 10.
        float fromLeft = fromRect.left + (initialScaleX - 1f) * width / 2;
        float fromTop = fromRect.top + (initialScaleY - 1f) * height / 2;

        // Animate the position of the DragView drawing accordingly.
        int left = (int) (fromLeft + Math.round(
                (toRect.left - fromLeft) * motionT));
        int top = (int) (fromTop + Math.round(
                (toRect.top - fromTop) * motionT));
        // With a scroll panel, this adds the panel's scaled distance between the content width and
        // its current scroll. Without a panel the offset is 0.
        int xOffset = (DragLayer.getScrollPanel(layer) == null) ? 0
                : (int) (DragLayer.getScrollPanel(layer).getScaleX() * (DragLayer.getContentWidth(layer) - DragLayer.getScrollPanel(layer).getScrollX()));
        left += xOffset;
        // The content view's own scroll is subtracted so the translation lands in scrolled
        // coordinates.
        left -= DragLayer.getContentView(layer).getScrollX();
        top -= DragLayer.getContentView(layer).getScrollY();
        DragLayer.getContentView(layer).setTranslationX(left);
        DragLayer.getContentView(layer).setTranslationY(top);

        DragLayer.getContentView(layer).setScaleX(scaleX);
        DragLayer.getContentView(layer).setScaleY(scaleY);
        DragLayer.getContentView(layer).setAlpha(alpha);
    }
}
