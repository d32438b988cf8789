/*
 * A fixed-size filled circle whose color shows an air-quality index. setAQI maps the number to an
 * AQILevel band, resolves that band's color resource and redraws.
 */
package com.brarofen.roshan.ui.widget.iasSection;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.roshan.R;

public class WeatherAqiDot extends View {
  private float radius = 0;
  private int color;
  private Resources resources;

  public WeatherAqiDot(Context context) {
    super(context);
    resources = context.getResources();
    radius = resources.getDimensionPixelSize(R.dimen.dot_radius);
  }

  public WeatherAqiDot(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    resources = context.getResources();
    radius = resources.getDimensionPixelSize(R.dimen.dot_radius);
  }

  public WeatherAqiDot(Context context, AttributeSet attrs) {
    super(context, attrs);
    resources = context.getResources();
    radius = resources.getDimensionPixelSize(R.dimen.dot_radius);
  }

  /**
   * Each level carries the color resource drawn for its band.
   */
  public enum AQILevel {
    HEALTHY(R.color.aqi_level_healthy), GOOD(R.color.aqi_level_good), SLIGHT_POLLUTED(
        R.color.aqi_level_slight_polluted), MODERATE_POLLUTED(
        R.color.aqi_level_moderate_polluted), HEAVY_POLLUTED(
        R.color.aqi_level_heavy_polluted), SERIOUS_POLLUTED(
        R.color.aqi_level_serious_polluted);
    public int colorResId;

    private AQILevel(int resId) {
      this.colorResId = resId;
    }
  }

  public void setAQI(int aqi) {
    // Upper bounds are inclusive: 50 is HEALTHY, 51 is GOOD, 120 is SLIGHT_POLLUTED and 350 is
    // SERIOUS_POLLUTED. Any value at or below 50, negatives included, is HEALTHY.
    AQILevel level =
        aqi <= 50 ? AQILevel.HEALTHY : aqi <= 100 ? AQILevel.GOOD
            : aqi <= 150 ? AQILevel.SLIGHT_POLLUTED
                : aqi <= 200 ? AQILevel.MODERATE_POLLUTED
                    : aqi <= 300 ? AQILevel.HEAVY_POLLUTED
                        : AQILevel.SERIOUS_POLLUTED;
    color = resources.getColor(level.colorResId);
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The measure specs are ignored; the view always asks for a square twice the dot radius, which
    // the circle centred at (radius, radius) fills.
    setMeasuredDimension((int) radius * 2, (int) radius * 2);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(color);
    canvas.drawCircle(radius, radius, radius, paint);
  }
}
