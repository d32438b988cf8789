/*
 * Draws a black overlay with a circular hole punched through it. The overlay alpha, hole centre
 * and radius are set through the setters and used on the next draw.
 */
package com.brarofen.roshan.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class SpotlightView extends View {

  private Paint overlayPaint;
  private Paint clearPaint;

  private int backgroundColor;

  private int spotlightRadius;
  private int pivotX;
  private int pivotY;

  public SpotlightView(Context context) {
    super(context);
    initPaints();
  }

  public SpotlightView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  public SpotlightView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaints();
  }

  private void initPaints() {
    overlayPaint = new Paint();
    clearPaint = new Paint();
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
  }

  @Override
  public void onDraw(Canvas canvas) {
    int restoreToCount = canvas.getSaveCount();
    // The clear circle must erase only the overlay drawn in this offscreen layer; without the
    // layer, CLEAR would wipe the pixels already drawn beneath this view as well.
    canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
    overlayPaint.setColor(backgroundColor);
    canvas.drawRect(0, 0, getWidth(), getHeight(), overlayPaint);
    // CLEAR sets the circle's pixels in the layer to transparent, so the content behind shows
    // through once the layer is restored.
    canvas.drawCircle(pivotX, pivotY, spotlightRadius, clearPaint);
    canvas.restoreToCount(restoreToCount);
  }

  public void setSpotlightRadius(int spotlightRadius) {
    this.spotlightRadius = spotlightRadius;
  }

  public void setSpotlightPivot(int pivotX, int pivotY) {
    this.pivotX = pivotX;
    this.pivotY = pivotY;
  }

  public void setBackgroundAlpha(int alpha) {
    // Alpha runs from 0 to 255; until this is called the colour is 0, a fully transparent overlay.
    this.backgroundColor = Color.argb(alpha, 0, 0, 0);
  }
}
