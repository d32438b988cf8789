/*
 * Turns the opaque shape in a mutable bitmap into a two-layer glow and draws it back into that
 * same bitmap. When asked, it first drops weakly opaque pixels. It then takes the alpha mask and
 * builds two blurred masks from it with the filters made in the constructor: a thin blur that lies
 * outside the shape and a medium blur held inside it. Finally it wipes the bitmap and paints both
 * masks into it, each tinted by one of the colors. The caller's canvas is borrowed and retargeted
 * several times, then detached at the end.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.brarofen.roshan.R;

public class BlurShadowRenderer {

    private final BlurMaskFilter outerBlur;
    private final BlurMaskFilter normalBlur;
    private final BlurMaskFilter thinOuterBlur;
    private final Paint innerPaint = new Paint();
    private final Paint blurPaint = new Paint();
    private final Paint clearPaint = new Paint();

    public BlurShadowRenderer(Context context) {
        Resources res = context.getResources();
        float mediumBlurSize = res.getDimension(R.dimen.blur_size_medium_outline);
        outerBlur = new BlurMaskFilter(mediumBlurSize, BlurMaskFilter.Blur.OUTER);
        normalBlur = new BlurMaskFilter(mediumBlurSize, BlurMaskFilter.Blur.NORMAL);
        thinOuterBlur = new BlurMaskFilter(res.getDimension(R.dimen.blur_size_thin_outline), BlurMaskFilter.Blur.OUTER);

        innerPaint.setFilterBitmap(true);
        innerPaint.setAntiAlias(true);

        blurPaint.setFilterBitmap(true);
        blurPaint.setAntiAlias(true);

        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setFilterBitmap(true);
        clearPaint.setAntiAlias(true);
    }

    public void drawOutline(Bitmap bitmap, Canvas canvas, int outlineColor, int innerColor) {
        drawOutlineWithThreshold(bitmap, canvas, outlineColor, innerColor, true);
    }

    public void drawOutlineWithThreshold(Bitmap bitmap, Canvas canvas, int outlineColor, int innerColor, boolean clearTranslucentPixels) {
        if (clearTranslucentPixels) {
            // make pixels with alpha below the threshold fully transparent
            int[] bitmapPixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(bitmapPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            for (int i = 0; i < bitmapPixels.length; i++) {
                // The unsigned shift keeps alpha in 0..255. For 0x80FF0000 it gives 0x80, which is
                // below 0xBC, so that pixel becomes 0, while 0xFFFF0000 stays as it is.
                int alpha = bitmapPixels[i] >>> 24;
                if (alpha < 0xBC) {
                    bitmapPixels[i] = 0;
                }
            }
            bitmap.setPixels(bitmapPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        Bitmap blurMask = bitmap.extractAlpha();
        Bitmap alphaWithInnerBlur;

        blurPaint.setMaskFilter(thinOuterBlur);
        int[] offset = new int[2];
        // The OUTER filter puts the thin blur only outside the shape, and offset receives where
        // the padded result sits relative to the mask, which is usually negative.
        alphaWithInnerBlur = blurMask.extractAlpha(blurPaint, offset);
        canvas.setBitmap(blurMask);
        // SRC_OUT with opaque black inverts the mask in place: pixels that were transparent become
        // opaque and the shape becomes empty.
        canvas.drawColor(0xFF000000, PorterDuff.Mode.SRC_OUT);
        blurPaint.setMaskFilter(normalBlur);
        Bitmap alphaWithOuterBlur;
        int[] outerOffset = new int[2];
        alphaWithOuterBlur = blurMask.extractAlpha(blurPaint, outerOffset);
        canvas.setBitmap(alphaWithOuterBlur);
        // DST_OUT erases the medium blur wherever the inverted mask is opaque, which leaves the
        // blur only inside the shape; the two rectangles then clear the left and top padding
        // strips.
        canvas.drawBitmap(blurMask, -outerOffset[0], -outerOffset[1], clearPaint);
        canvas.drawRect(0, 0, -outerOffset[0], alphaWithOuterBlur.getHeight(), clearPaint);
        canvas.drawRect(0, 0, alphaWithOuterBlur.getWidth(), -outerOffset[1], clearPaint);
        canvas.setBitmap(bitmap);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        innerPaint.setColor(outlineColor);
        // Alpha-only bitmaps take their color from the paint, so innerPaint's color is set before
        // each layer is drawn. The innerColor layer is drawn last, on top.
        canvas.drawBitmap(alphaWithOuterBlur, outerOffset[0], outerOffset[1], innerPaint);

        innerPaint.setColor(innerColor);
        canvas.drawBitmap(alphaWithInnerBlur, offset[0], offset[1], innerPaint);

        canvas.setBitmap(null);
        alphaWithInnerBlur.recycle();
        alphaWithOuterBlur.recycle();
        blurMask.recycle();
    }

}
