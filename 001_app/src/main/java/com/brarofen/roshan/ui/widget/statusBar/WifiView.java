package com.brarofen.roshan.ui.widget.statusBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Wi-Fi signal icon of a status bar: a quarter-circle fan of four arcs with a dot at its tip. The
 * arcs up to the signal level are drawn solid and the rest faint.
 */
public class WifiView extends View {

  private static final int MAX_LEVEL = 4;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF arcRect = new RectF();
  private int level = MAX_LEVEL;

  public WifiView(Context context) {
    super(context);
  }

  public WifiView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WifiView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * level is 0 to 4, as WifiManager.calculateSignalLevel(rssi, 5) gives; 0 draws only the dot
   * solid.
   */
  public void setWifiState(int level) {
    this.level = Math.max(0, Math.min(MAX_LEVEL, level));
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float width = getWidth() - getPaddingLeft() - getPaddingRight();
    float height = getHeight() - getPaddingTop() - getPaddingBottom();
    float radius = Math.min(width / 1.42f, height);
    if (radius <= 0) {
      return;
    }
    float cx = getPaddingLeft() + width / 2;
    float cy = getPaddingTop() + (height + radius) / 2;
    float step = radius / (MAX_LEVEL + 1);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(step * 0.6f);
    for (int i = 1; i <= MAX_LEVEL; i++) {
      float r = step * (i + 0.5f);
      arcRect.set(cx - r, cy - r, cx + r, cy + r);
      paint.setColor(i <= level ? Color.WHITE : 0x4DFFFFFF);
      canvas.drawArc(arcRect, 225, 90, false, paint);
    }
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.WHITE);
    canvas.drawCircle(cx, cy - step * 0.4f, step * 0.4f, paint);
  }
}
