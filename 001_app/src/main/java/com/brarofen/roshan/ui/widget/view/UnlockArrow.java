/*
 * Draws a single right-pointing chevron with round caps and joins, sized by dimension resources.
 */
package com.brarofen.roshan.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.roshan.R;

public class UnlockArrow extends View {

  private int arrowWidth = 0;
  private int arrowHeight = 0;
  private int strokeWidth = 0;
  private Paint arrowPaint = new Paint();
  private Path arrowPath = new Path();

  public UnlockArrow(Context context) {
    super(context);
    init(context);
  }

  public UnlockArrow(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public UnlockArrow(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    arrowWidth = context.getResources().getDimensionPixelSize(R.dimen.unlock_arrow_width);
    arrowHeight = context.getResources().getDimensionPixelSize(R.dimen.unlock_arrow_height);
    strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.unlock_arrow_stroke_width);

    arrowPaint.setStrokeJoin(Paint.Join.ROUND);
    arrowPaint.setStrokeCap(Paint.Cap.ROUND);
    arrowPaint.setStrokeWidth(strokeWidth);
    arrowPaint.setStyle(Paint.Style.STROKE);
    arrowPaint.setAntiAlias(true);
    arrowPaint.setColor(Color.WHITE);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The path is rebuilt from empty on each draw so segments do not pile up.
    arrowPath.reset();

    // Every point is offset by the stroke width so the round caps at the top and left are not cut
    // off at the view edge.
    arrowPath.moveTo(strokeWidth + 0, strokeWidth + 0);
    // With width 20, height 30 and stroke 4 the points are (4,4), (24,19) and (4,34); height/2 is
    // integer division.
    arrowPath.lineTo(strokeWidth + arrowWidth, strokeWidth + arrowHeight / 2);
    arrowPath.lineTo(strokeWidth + 0, strokeWidth + arrowHeight);

    canvas.drawPath(arrowPath, arrowPaint);
  }
}
