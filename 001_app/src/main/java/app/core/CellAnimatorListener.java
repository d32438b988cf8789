/*
 * Per-frame listener that fades one cell preview of a CellLayout: it writes the animated float
 * into that cell's alpha slot and redraws only that cell's rectangle.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;

import com.brarofen.roshan.ui.widget.cellview.CellLayout;

public class CellAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final CellLayout cellLayout;
    final ReversibleAnimator bitmapSource;
    final int index;

    public CellAnimatorListener(CellLayout cellLayout,
                                ReversibleAnimator bitmapSource,
                                int index) {
        this.cellLayout = cellLayout;
        this.bitmapSource = bitmapSource;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Bitmap bitmap = (Bitmap) bitmapSource.getTag();
        // Once the source's tag holds no bitmap there is nothing to draw, so the animation is
        // cancelled instead of updated.
        if (bitmap == null) {
            animation.cancel();
            return;
        }
        // The animator must produce Float values, and index must be within both per-cell arrays.
        CellLayout.getCellAlphas(cellLayout)[index] = (Float) animation.getAnimatedValue();
        cellLayout.invalidate(CellLayout.getPreviewRects(cellLayout)[index]);
    }

}
