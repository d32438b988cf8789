/*
 * Shows an image like a plain ImageView, then, if a CanvasDecorator has been set, lets it paint
 * onto the same canvas after the image so its drawing lies on top.
 */
package com.brarofen.roshan.ui.widget.wallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.core.CanvasDecorator;

public class WallpaperView extends ImageView {

  private CanvasDecorator decorator;

  /**
   * Takes effect on the next draw; passing null turns decoration off.
   */
  public void setDecorator(CanvasDecorator decorator) {
    this.decorator = decorator;
  }

  public WallpaperView(Context context) {
    super(context);
  }

  public WallpaperView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WallpaperView(Context context, AttributeSet attr, int defStyle) {
    super(context, attr, defStyle);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (decorator != null) {
      decorator.decorate(canvas);
    }
  }
}
