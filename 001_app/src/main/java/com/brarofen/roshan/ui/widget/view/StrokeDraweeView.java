/*
 * Draws a white rectangular outline over the image on top of the library view's own drawing. The
 * outline's width comes from a styleable attribute or a dimension default. setController dims the
 * outline for controllers of type AbstractDraweeController and registers a listener built with
 * this view on them; any other controller gets the full-opacity outline.
 */
package com.brarofen.roshan.ui.widget.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.roshan.R;

import app.core.StrokeDraweeViewListener;

public class StrokeDraweeView extends SimpleDraweeView {
  /**
   * One listener instance is reused for every controller this view is given.
   */
  private final ControllerListener controllerListener = new StrokeDraweeViewListener(this);

  private final Rect clipBounds = new Rect();
  private final Paint strokePaint = new Paint();

  public StrokeDraweeView(Context context) {
    super(context);
    initStroke(context, null);
  }

  public StrokeDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initStroke(context, attrs);
  }

  public StrokeDraweeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initStroke(context, attrs);
  }

  private void initStroke(Context context, AttributeSet attrs) {
    // Without attributes, such as when built in code, the dimension default is used directly.
    int strokeWidth = 0;
    if (attrs == null) {
      strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.stroke_width);
    } else {
      Resources resources = context.getResources();
      TypedArray attributes = resources.obtainAttributes(attrs, R.styleable.StrokeDraweeView);
      // Index 0 is the first attribute of the StrokeDraweeView styleable; when it is absent the
      // dimension default applies.
      strokeWidth = attributes.getDimensionPixelSize(0,
          resources.getDimensionPixelSize(R.dimen.stroke_width));
      attributes.recycle();
    }
    strokePaint.setAntiAlias(true);
    // Setting the colour also sets alpha to 255; the later setAlpha calls then change only the
    // opacity.
    strokePaint.setColor(Color.WHITE);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(strokeWidth);
  }

  @Override
  public void setController(DraweeController draweeController) {
    super.setController(draweeController);

    if (draweeController instanceof AbstractDraweeController) {
      dimStroke();
      AbstractDraweeController controller = (AbstractDraweeController) draweeController;
      controller.addControllerListener(controllerListener);
    } else {
      showStroke();
    }

  }

  public void dimStroke() {
    // 51 of 255 is 20% opacity.
    strokePaint.setAlpha(51); // 0-255
  }

  public void showStroke() {
    strokePaint.setAlpha(255);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The outline traces the canvas clip bounds; a stroke is centred on its path, so half of its
    // width falls outside the clip.
    canvas.getClipBounds(clipBounds);
    canvas.drawRect(clipBounds, strokePaint);
  }
}
