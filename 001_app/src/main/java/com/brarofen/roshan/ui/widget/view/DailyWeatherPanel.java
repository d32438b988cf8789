/*
 * Shows the current weather, city, air quality and an alarm line, and keeps a second, smaller copy
 * of the icon, temperature, air-quality text and AQI dot in step. init pairs each main view with
 * its copy in targetMap, and the mirrored setters write through to both. collapseToTargets moves
 * the main views onto their copies' positions, and expandFromTargets brings them back.
 * DailyInfoPanel calls these from its hide and show animations; both read laid-out bounds, so
 * layout must be done first.
 */
package com.brarofen.roshan.ui.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.weather.data.CurrentWeather;
import com.brarofen.roshan.business.weather.data.WeatherData;
import com.brarofen.roshan.ui.widget.weather.WeatherAqiDot;

import java.util.HashMap;
import java.util.Map;

import app.core.WeatherPanelFadeListener;
import app.core.WeatherUtils;

public class DailyWeatherPanel extends RelativeLayout {

  private SimpleDraweeView weatherIcon;
  private TextView weatherName;
  private TextView cityName;
  private TextView temperatureText;
  private WeatherAqiDot aqiDot;
  private View targetView;
  private View divider;
  private TextView alarmText;
  private TextView airQuality;

  private int temperature;
  /**
   * Kept from the last setData so expandFromTargets leaves the air-quality views hidden when there
   * is no reading.
   */
  private boolean hasAirQuality = true;

  /**
   * Keys are the main views and values their smaller copies; being a key also exempts a child from
   * the plain fade in collapse and expand.
   */
  private final Map<View, View> targetMap = new HashMap<View, View>();

  public View getTargetView() {
    return targetView;
  }

  public TextView getAlarmText() {
    return alarmText;
  }

  public View getDivider() {
    return divider;
  }

  public DailyWeatherPanel(Context context) {
    super(context);
    init();
  }

  public DailyWeatherPanel(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public DailyWeatherPanel(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.daily_weather_layout, this);

    weatherName = (TextView) findViewById(R.id.weather_name);
    airQuality = (TextView) findViewById(R.id.air_quality);
    aqiDot = (WeatherAqiDot) findViewById(R.id.weather_aqi_dot);

    temperatureText = (TextView) findViewById(R.id.current_temperature);
    weatherIcon = (SimpleDraweeView) findViewById(R.id.current_weather_icon);
    cityName = (TextView) findViewById(R.id.city_name);

    targetView = findViewById(R.id.daily_info_target);
    divider = findViewById(R.id.divider);
    alarmText = (TextView) findViewById(R.id.calendar_event_alarm);

    SimpleDraweeView weatherIconTarget = (SimpleDraweeView) findViewById(R.id.weather_icon_target);
    TextView temperatureTarget = (TextView) findViewById(R.id.current_temperature_target);
    TextView airQualityTarget = (TextView) findViewById(R.id.air_quality_target);
    WeatherAqiDot aqiDotTarget = (WeatherAqiDot) findViewById(R.id.weather_aqi_dot_target);

    targetMap.put(weatherIcon, weatherIconTarget);
    targetMap.put(temperatureText, temperatureTarget);
    targetMap.put(airQuality, airQualityTarget);
    targetMap.put(aqiDot, aqiDotTarget);
  }

  public void setData(WeatherData data) {
    // Null or invalid data hides the whole panel and leaves the previous values in its views.
    if (data == null || data.isInvalid()) {
      setVisibility(GONE);
      return;
    }
    setVisibility(VISIBLE);

    CurrentWeather currentWeather = data.currentWeather;
    // The raw temperature is kept so refreshTemperature can redraw it in the other unit without
    // new data.
    temperature = currentWeather.temperature;
    refreshTemperature();
    setMirroredIcon(weatherIcon, currentWeather.iconUrl);
    setMirroredText(weatherName, currentWeather.name);
    setMirroredText(cityName, data.city);
    CurrentWeather.AirQuality quality = currentWeather.airQuality;
    hasAirQuality = quality != null;
    if (quality == null) {
      airQuality.setVisibility(GONE);
      aqiDot.setVisibility(GONE);
    } else {
      // The views are turned back on only when a reading returns after a missing one.
      if (airQuality.getVisibility() == GONE) {
        airQuality.setVisibility(VISIBLE);
        aqiDot.setVisibility(VISIBLE);
      }
      String str = getContext().getString(R.string.air_quality_text, quality.AQI);
      setMirroredText(airQuality, str);
      setMirroredAqi(aqiDot, quality.AQI);
    }
  }

  public void setAlarmText(String text) {
    if (TextUtils.isEmpty(text)) {
      divider.setVisibility(GONE);
      alarmText.setVisibility(GONE);
    } else {
      divider.setVisibility(VISIBLE);
      alarmText.setVisibility(VISIBLE);
      alarmText.setText(text);
    }
  }

  public void refreshTemperature() {
    // The setting is read on every call and defaults to false, so the stored value is shown
    // unconverted unless the setting is on.
    if (RoshanApplication.getProcessConfig().getLocalConfigStore().getBoolean("show_fahrenheit_temp", false)) {
      setMirroredText(temperatureText, WeatherUtils.toFahrenheit(temperature) + "");
    } else {
      setMirroredText(temperatureText, temperature + "");
    }
  }

  private void setMirroredText(TextView text, String value) {
    text.setText(value);
    // The copy is updated only when its type matches, so a missing copy leaves just the main view
    // changed.
    View target = targetMap.get(text);
    if (target instanceof TextView) {
      ((TextView) target).setText(value);
    }
  }

  private void setMirroredAqi(WeatherAqiDot dot, int aqi) {
    dot.setAQI(aqi);
    View target = targetMap.get(dot);
    if (target instanceof WeatherAqiDot) {
      ((WeatherAqiDot) target).setAQI(aqi);
    }
  }

  private void setMirroredIcon(SimpleDraweeView imageView, String url) {
    RoshanApplication.getProcessConfig().getImageLoader().loadImage(weatherIcon, url, android.R.color.transparent);
    View target = targetMap.get(imageView);
    if (target instanceof SimpleDraweeView) {
      RoshanApplication.getProcessConfig().getImageLoader().loadImage((SimpleDraweeView) target, url, android.R.color.transparent);
    }
  }

  public void collapseToTargets(long duration, long startDelay) {
    for (Map.Entry<View, View> entry : targetMap.entrySet()) {
      View view1 = entry.getKey();
      View view2 = entry.getValue();

      // Each main view scales to its copy's height and moves its centre onto the copy's centre.
      // Heights 100 and 50 give a scale of 0.5, and centres (200, 300) and (80, 40) give a shift
      // of (-120, -260). Bounds are layout positions relative to each view's parent.
      float scale = (float) view2.getHeight() / view1.getHeight();
      int x1 = (view1.getLeft() + view1.getRight()) / 2;
      int y1 = (view1.getTop() + view1.getBottom()) / 2;
      int x2 = (view2.getLeft() + view2.getRight()) / 2;
      int y2 = (view2.getTop() + view2.getBottom()) / 2;

      view1.animate().scaleX(scale).scaleY(scale).translationX(x2 - x1).translationY(y2 - y1).setDuration(duration).setStartDelay(startDelay).setListener(new WeatherPanelFadeListener(this, view1));
    }
    // Visible children that are not main views fade out over the same time and delay.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (!targetMap.containsKey(child) && child.getVisibility() == VISIBLE) {
        child.animate().alpha(0).setDuration(duration).setStartDelay(startDelay);
      }
    }
  }

  public void expandFromTargets(long duration, long startDelay) {
    // The copy container is hidden first, so only the main views are seen while they return.
    targetView.setVisibility(INVISIBLE);
    for (View view : targetMap.keySet()) {
      boolean hidden = !hasAirQuality && (view == airQuality || view == aqiDot);
      view.setVisibility(hidden ? GONE : VISIBLE);
      // Clears the fade listener set by collapseToTargets before resetting scale and translation.
      view.animate().setListener(null).scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(duration).setStartDelay(startDelay);
    }
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (!targetMap.containsKey(child) && child.getVisibility() == VISIBLE) {
        child.animate().alpha(1).setDuration(duration).setStartDelay(startDelay);
      }
    }
  }

}
