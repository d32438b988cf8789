/*
 * Decorator that floods the whole canvas with one color, taken either from the setting background
 * color resource or passed in directly.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;

import com.brarofen.roshan.R;

public class ColorBackgroundDecorator implements CanvasDecorator {
  private final int color;

  public ColorBackgroundDecorator(Context context) {
    this.color = context.getResources().getColor(R.color.setting_background_color);
  }

  public ColorBackgroundDecorator(int color) {
    this.color = color;
  }

  @Override
  public void decorate(Canvas canvas) {
    // A color of 0 means nothing is drawn.
    if (color != 0) {
      canvas.drawColor(color);
    }
  }
}
