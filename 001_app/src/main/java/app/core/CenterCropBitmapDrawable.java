/*
 * Fills its bounds with the centered part of the bitmap that matches the bounds' aspect ratio:
 * onBoundsChange recomputes the source rectangle and draw scales it into the bounds, falling back
 * to the plain BitmapDrawable drawing when the bitmap is null or recycled.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

public class CenterCropBitmapDrawable extends BitmapDrawable {

  private final Bitmap bitmap;

  private Rect srcRect = new Rect();
  private final Paint paint = new Paint();

  public CenterCropBitmapDrawable(Resources res, Bitmap bitmap) {
    super(res, bitmap);
    this.bitmap = bitmap;
  }

  @Override
  public void draw(Canvas canvas) {
    if (bitmap == null || bitmap.isRecycled()) {
      super.draw(canvas);
    } else {
      canvas.drawBitmap(bitmap, srcRect, getBounds(), paint);
    }
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    if (bitmap == null) {
      super.onBoundsChange(bounds);
    } else {
      srcRect = computeCropRect(getBounds());
    }
  }

  private Rect computeCropRect(Rect bounds) {
    // Zero-height bounds make the ratio infinite, so the else branch runs and the crop height
    // becomes 0.
    float ratio = (float) bounds.width() / (float) bounds.height();

    final int w = bitmap.getWidth();
    final int h = bitmap.getHeight();

    int cropW;
    int cropH;

    int cropX = 0;
    int cropY = 0;

    // Example: a 1000x500 bitmap in 400x400 bounds has ratio 1.0 against 2.0, so the width is
    // cropped to 500 from x 250, giving (250, 0, 750, 500).
    if ((float) w / h > ratio) {
      cropH = h;
      cropW = (int) (cropH * ratio);
      cropX = (w - cropW) / 2;
    } else {
      cropW = w;
      cropH = (int) (cropW / ratio);
      cropY = (h - cropH) / 2;
    }
    return new Rect(cropX, cropY, cropX + cropW, cropY + cropH);
  }
}
