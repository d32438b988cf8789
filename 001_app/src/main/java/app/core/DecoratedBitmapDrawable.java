/*
 * Bitmap drawable that draws through its parent class, then lets an optional decorator paint over
 * the result.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class DecoratedBitmapDrawable extends CenterCropBitmapDrawable {
  private final CanvasDecorator decorator;

  public DecoratedBitmapDrawable(Resources resources, Bitmap bitmap, CanvasDecorator decorator) {
    super(resources, bitmap);
    this.decorator = decorator;
  }

  @Override
  public void draw(Canvas canvas) {
    // The parent draws first so the decorator paints on top of the bitmap; a null decorator leaves
    // the bitmap as drawn.
    super.draw(canvas);
    if (decorator != null) {
      decorator.decorate(canvas);
    }
  }
}
