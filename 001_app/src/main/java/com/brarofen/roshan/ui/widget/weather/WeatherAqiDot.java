/*
 * Draws a filled circle whose color reflects an air-quality index: setAQI maps the value to one of
 * six levels, looks up that level's color resource and requests a redraw. The size is fixed from a
 * dimension resource, whatever the parent's constraints.
 */
package com.brarofen.roshan.ui.widget.weather;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.roshan.R;

public class WeatherAqiDot extends View {

  public static enum AQILevel {
    HEALTHY(R.color.aqi_level_healthy),
    GOOD(R.color.aqi_level_good),
    SLIGHT_POLLUTED(R.color.aqi_level_slight_polluted),
    MODERATE_POLLUTED(R.color.aqi_level_moderate_polluted),
    HEAVY_POLLUTED(R.color.aqi_level_heavy_polluted),
    SERIOUS_POLLUTED(R.color.aqi_level_serious_polluted);

    /**
     * A color resource id, resolved to an actual color only in setAQI.
     */
    public int colorResId;

    private AQILevel(int colorResId) {
      this.colorResId = colorResId;
    }
  }

  private Resources resources;
  private float radius = 0f;
  /**
   * Stays 0, which is fully transparent, until setAQI is called, so the dot draws nothing visible
   * before that.
   */
  private int color;
  private final Paint paint = new Paint();

  public WeatherAqiDot(Context context) {
    super(context);

    init(context);
  }

  public WeatherAqiDot(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context);
  }

  public WeatherAqiDot(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    init(context);
  }

  private void init(Context context) {
    resources = context.getResources();
    radius = resources.getDimensionPixelSize(R.dimen.dot_radius);
  }

  public void setAQI(int aqi) {
    AQILevel aqiLevel;

    // Each bound is inclusive, so 100 is GOOD and 101 is SLIGHT_POLLUTED; negative values fall
    // into HEALTHY.
    if (aqi <= 50) { // 0-50
      aqiLevel = AQILevel.HEALTHY;
    } else if (aqi <= 100) { // 51-100
      aqiLevel = AQILevel.GOOD;
    } else if (aqi <= 150) { // 101-150
      aqiLevel = AQILevel.SLIGHT_POLLUTED;
    } else if (aqi <= 200) { // 151-200
      aqiLevel = AQILevel.MODERATE_POLLUTED;
    } else if (aqi <= 300) { // 201-300
      aqiLevel = AQILevel.HEAVY_POLLUTED;
    } else { // >300
      aqiLevel = AQILevel.SERIOUS_POLLUTED;
    }

    color = resources.getColor(aqiLevel.colorResId);
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Ignores the measure specs; radius is cast to int before doubling, so a 6 px radius gives a
    // 12 x 12 view.
    setMeasuredDimension((int)radius * 2, (int)radius * 2);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    paint.setAntiAlias(true);
    paint.setColor(color);
    // Centered at (radius, radius) so the circle exactly fills the measured square.
    canvas.drawCircle(radius, radius, radius, paint);
  }
}
