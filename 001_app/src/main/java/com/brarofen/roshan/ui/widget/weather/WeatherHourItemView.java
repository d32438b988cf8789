/*
 * One hourly slot with two parts side by side: an hour block (time label, weather icon,
 * temperature) and a sunrise/sunset block (time, icon, label), with a spacer shown only while both
 * are visible. The last hour, temperature and sun event time are kept in fields so that
 * setTemperatureUnit and setTimeFormat can rebuild the text on their own. The content setters read
 * the current unit and format flags, so those should be set before content for the first rendering
 * to be right, which is what the gallery does. Icons are loaded through the app's shared image
 * loader with a transparent placeholder.
 */
package com.brarofen.roshan.ui.widget.weather;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.util.DateUtil;
import com.brarofen.roshan.business.weather.data.CurrentWeather;

import java.util.Calendar;

import app.core.WeatherUtils;

public class WeatherHourItemView extends LinearLayout {

  private View hourContainer;
  private TextView hourText;
  private SimpleDraweeView hourIcon;
  private TextView hourTemperature;
  private View sunriseContainer;
  private TextView sunriseTimeText;
  private SimpleDraweeView sunriseIcon;
  private TextView sunriseText;
  private View marginView;
  /**
   * Kept in Celsius; conversion to Fahrenheit happens only when the text is built.
   */
  private int temperature;
  private int hour;
  private boolean fahrenheit;
  private long sunRiseSetTime;
  private boolean is24HourFormat;

  public WeatherHourItemView(Context context) {
    super(context);

    init(context);
  }

  public WeatherHourItemView(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context);
  }

  public WeatherHourItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    init(context);
  }

  private void init(Context context) {
    setOrientation(LinearLayout.HORIZONTAL);

    View root = LayoutInflater.from(context).inflate(R.layout.weather_hour_layout, this, true);

    hourContainer = root.findViewById(R.id.hour_container);
    hourText = (TextView)root.findViewById(R.id.hour_text);
    hourIcon = (SimpleDraweeView)root.findViewById(R.id.hour_icon);
    hourTemperature = (TextView)root.findViewById(R.id.hour_temperature);

    sunriseContainer = root.findViewById(R.id.sunrise_container);
    sunriseTimeText = (TextView)root.findViewById(R.id.sunrise_time);
    sunriseIcon = (SimpleDraweeView)root.findViewById(R.id.sunrise_icon);
    sunriseText = (TextView)root.findViewById(R.id.sunrise_text);

    marginView = root.findViewById(R.id.margin_view);

    // Right padding spaces this slot from the next one in the gallery's row.
    setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.panel_weather_small_icon_padding), 0);
  }

  public void setHourWeather(CurrentWeather.HourForecastItem hourWeather) {
    // Returns before touching visibility, so a slot with no icon URL stays as it was, which is
    // hidden after the gallery clears it.
    if (hourWeather == null || hourWeather.iconUrl == null) {
      return;
    }

    setVisibility(VISIBLE);
    showHourContainer();

    RoshanApplication.getProcessConfig().getImageLoader().loadImage(hourIcon, hourWeather.iconUrl, android.R.color.transparent);

    temperature = hourWeather.temperature;
    hour = hourWeather.hour;
    // The label uses the now string when the forecast hour equals the device's current hour of
    // day; otherwise the hour is formatted with the stored 24-hour flag.
    boolean isNow = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == hour;

    hourText.setText(isNow ? getContext().getString(R.string.now) : DateUtil.getHourForecastText(hour, is24HourFormat));
    hourTemperature.setText(fahrenheit ?
            getResources().getString(R.string.temperature_fahr_text, WeatherUtils.toFahrenheit(temperature)) :
            getResources().getString(R.string.temperature_centi_text, temperature));
  }

  public void setCurrentWeather(String iconUrl, int temperature) {
    if (TextUtils.isEmpty(iconUrl)) {
      return;
    }

    setVisibility(VISIBLE);
    showHourContainer();

    RoshanApplication.getProcessConfig().getImageLoader().loadImage(hourIcon, iconUrl, android.R.color.transparent);

    this.temperature = temperature;
    // The hour is taken from the clock, so isNow is true unless the hour changes between the two
    // Calendar reads.
    this.hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    boolean isNow = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == hour;

    hourText.setText(isNow ? getContext().getString(R.string.now) : DateUtil.getHourForecastText(hour, is24HourFormat));
    hourTemperature.setText(fahrenheit ?
        getResources().getString(R.string.temperature_fahr_text, WeatherUtils.toFahrenheit(this.temperature)) :
        getResources().getString(R.string.temperature_centi_text, this.temperature));
  }

  public void showHourContainer() {
    hourContainer.setVisibility(VISIBLE);
    updateMarginVisibility();
  }

  public void hideHourContainer() {
    hourContainer.setVisibility(GONE);
    updateMarginVisibility();
  }

  public void showSunriseContainer() {
    sunriseContainer.setVisibility(VISIBLE);
    updateMarginVisibility();
  }

  public void hideSunriseContainer() {
    sunriseContainer.setVisibility(GONE);
    updateMarginVisibility();
  }

  /**
   * The spacer only separates the two blocks, so it shows only when both are visible; every show
   * and hide call reruns this check.
   */
  private void updateMarginVisibility() {
    if (hourContainer.getVisibility() == VISIBLE && sunriseContainer.getVisibility() == VISIBLE) {
      marginView.setVisibility(VISIBLE);
    } else {
      marginView.setVisibility(GONE);
    }
  }

  public void setSunRiseSetWeather(CurrentWeather.SunRiseSet sunRiseSet, boolean isSunrise) {
    if (sunRiseSet == null) {
      return;
    }

    setVisibility(VISIBLE);
    showSunriseContainer();

    // The time is stored so setTimeFormat can reformat it later; isSunrise picks between the
    // sunrise and sunset label strings.
    sunRiseSetTime = sunRiseSet.time;
    sunriseTimeText.setText(DateUtil.getTimeText(sunRiseSetTime, is24HourFormat));
    RoshanApplication.getProcessConfig().getImageLoader().loadImage(sunriseIcon, sunRiseSet.iconUrl, android.R.color.transparent);
    sunriseText.setText(isSunrise ? R.string.sunrise : R.string.sunset);
  }

  /**
   * Re-renders from the stored temperature, so it can be called before any data arrives, in which
   * case it formats 0.
   */
  public void setTemperatureUnit(boolean isFahrenheit) {
    this.fahrenheit = isFahrenheit;
    hourTemperature.setText(fahrenheit ?
            getResources().getString(R.string.temperature_fahr_text, WeatherUtils.toFahrenheit(temperature)) :
            getResources().getString(R.string.temperature_centi_text, temperature));
  }

  public void setTimeFormat(boolean is24HourFormat) {
    this.is24HourFormat = is24HourFormat;

    // Re-evaluates the current hour against the clock, so a call after the hour rolls over also
    // moves the now label. The sun event time is rewritten even while its block is hidden, so it
    // is already correct when shown.
    boolean isNow = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == hour;
    hourText.setText(isNow ? getContext().getString(R.string.now) : DateUtil.getHourForecastText(hour, is24HourFormat));
    sunriseTimeText.setText(DateUtil.getTimeText(sunRiseSetTime, is24HourFormat));
  }
}
