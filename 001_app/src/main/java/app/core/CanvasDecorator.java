/*
 * Callback that paints extra content onto a given canvas.
 */
package app.core;

import android.graphics.Canvas;

public interface CanvasDecorator {
  public void decorate(Canvas canvas);
}
