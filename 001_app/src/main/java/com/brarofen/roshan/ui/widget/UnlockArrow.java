/*
 * Draws one white, round-jointed open chevron pointing right, with its width, height and stroke
 * width read from dimension resources at construction.
 */
package com.brarofen.roshan.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.roshan.R;

public class UnlockArrow extends View {
  private int width = 0;
  private int height = 0;
  private int strokeWidth = 0;
  private Paint strokePaint = new Paint();
  private Path path = new Path();

  public UnlockArrow(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize(context);
  }

  public UnlockArrow(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(context);
  }

  public UnlockArrow(Context context) {
    super(context);
    initialize(context);
  }

  private void initialize(Context context) {
    width =
        context.getResources().getDimensionPixelSize(R.dimen.unlock_arrow_width);
    height =
        context.getResources()
            .getDimensionPixelSize(R.dimen.unlock_arrow_height);
    strokeWidth =
        context.getResources().getDimensionPixelSize(
            R.dimen.unlock_arrow_stroke_width);
    strokePaint.setStrokeJoin(Paint.Join.ROUND);
    strokePaint.setStrokeCap(Paint.Cap.ROUND);
    strokePaint.setStrokeWidth(strokeWidth);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setAntiAlias(true);
    strokePaint.setColor(0xffffffff);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The path is rebuilt from the current fields on every draw.
    path.reset();
    // Every point is offset by the stroke width so the round caps and joins, which reach half a
    // stroke beyond the path, stay inside the view's top-left edges. For a width of 20, height 30
    // and stroke 4 the path runs (4,4) to (24,19) to (4,34).
    path.moveTo(strokeWidth, strokeWidth);
    path.lineTo(width + strokeWidth, height / 2 + strokeWidth);
    path.lineTo(strokeWidth, height + strokeWidth);
    canvas.drawPath(path, strokePaint);
  }
}
