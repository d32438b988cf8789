/*
 * One slot of the hourly weather strip. It has an hour block with time label, icon and
 * temperature, and an optional sunrise/sunset block, with a spacer shown only when both are
 * visible. Weather24HourView writes the package-private temperature, hour and container fields
 * directly, then calls updateMargin, updateTimes and setFahrenheit. Those fields must be set
 * before these calls render them.
 */
package com.brarofen.roshan.ui.widget.iasSection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.image.view.AsyncImageView;
import com.brarofen.roshan.R;
import com.brarofen.roshan.global.util.DateUtil;
import com.brarofen.roshan.lbs.weather.data.CurrentWeather;

import java.util.Calendar;

import app.TemperatureConverter;

public class WeatherHourItemView extends LinearLayout {
  private TextView temperatureText;
  private TextView hourText;
  AsyncImageView hourIcon;
  private TextView sunriseText;
  private AsyncImageView sunriseIcon;
  private TextView sunriseTimeText;
  private View marginView;
  View sunriseContainer;
  View hourContainer;
  private long sunTime;
  int temperature;
  int hour;

  public WeatherHourItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflateViews(context);
  }

  public WeatherHourItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateViews(context);
  }

  public WeatherHourItemView(Context context) {
    super(context);
    inflateViews(context);
  }

  private void inflateViews(Context context) {
    setOrientation(HORIZONTAL);
    // Inflating with attachToRoot true adds the layout to this view and returns this view, so the
    // lookups below search this item's own children.
    View view =
        LayoutInflater.from(context).inflate(
            R.layout.keyguard_weather_hour_layout, this, true);
    hourContainer = view.findViewById(R.id.hour_container);
    hourText = (TextView) view.findViewById(R.id.hour_text);
    hourIcon = (AsyncImageView) view.findViewById(R.id.hour_icon);
    temperatureText = (TextView) view.findViewById(R.id.hour_temperature);
    sunriseContainer = view.findViewById(R.id.sunrise_container);
    sunriseTimeText = (TextView) view.findViewById(R.id.sunrise_time);
    sunriseIcon = (AsyncImageView) view.findViewById(R.id.sunrise_icon);
    sunriseText = (TextView) view.findViewById(R.id.sunrise_text);
    marginView = view.findViewById(R.id.margin_view);
  }

  final void updateMargin() {
    // Call this after changing either container's visibility; the spacer separates the blocks only
    // when both are shown.
    if (hourContainer.getVisibility() == View.VISIBLE
        && sunriseContainer.getVisibility() == View.VISIBLE) {
      marginView.setVisibility(View.VISIBLE);
    } else {
      marginView.setVisibility(View.GONE);
    }
  }

  public final void setSunInfo(final CurrentWeather.SunRiseSet sunInfo,
      boolean isSunrise) {
    // A null argument changes nothing, leaving the item's visibility as it was.
    if (sunInfo == null) {
      return;
    }
    this.setVisibility(View.VISIBLE);
    sunriseContainer.setVisibility(View.VISIBLE);
    updateMargin();
    // The time is kept so updateTimes can render it again; the flag picks the sunrise or sunset
    // label.
    sunTime = sunInfo.time;
    sunriseIcon.loadImage(sunInfo.iconPath, 0);
    sunriseText.setText(isSunrise ? R.string.sunrise : R.string.sunset);
    updateTimes();
  }

  public final void setFahrenheit(boolean isFahrenheit) {
    // The temperature field is shown as-is for Celsius and converted for Fahrenheit, so it must be
    // set before this runs.
    if (isFahrenheit) {
      temperatureText.setText(getResources().getString(
          R.string.temperature_fahr_text,
          TemperatureConverter.toFahrenheit(temperature)));
    } else {
      temperatureText.setText(getResources().getString(
          R.string.temperature_centi_text, temperature));
    }
  }

  public final void updateTimes() {
    // The label uses the R.string.now text when the slot's hour equals the current clock hour, and
    // the formatted forecast hour otherwise. The sun time is rendered from sunTime on each call.
    hourText.setText(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == hour
        ? getContext().getString(R.string.now) : DateUtil.getHourForecastText(hour));
    sunriseTimeText.setText(DateUtil.getClockTime(sunTime));
  }
}
