/*
 * Shows a horizontal strip of up to 24 hourly weather items built from a CurrentWeather. The
 * constructors create 24 hidden WeatherHourItemView children. setData hides them all, then reveals
 * slots by position from the forecast list. Slot 0 uses the current conditions, and later slots
 * show only even forecast hours. Sunrise or sunset markers go on the slot whose hour matches.
 * setFahrenheit reformats every child's temperature.
 */
package com.brarofen.roshan.ui.widget.iasSection;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarofen.roshan.R;
import com.brarofen.roshan.global.util.DateUtil;
import com.brarofen.roshan.lbs.weather.data.CurrentWeather;

import java.util.Calendar;
import java.util.List;

import app.model.AppConfig;

public class Weather24HourView extends LinearLayout {
  public Weather24HourView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    addHourViews(context);
  }

  public Weather24HourView(Context context, AttributeSet attrs) {
    super(context, attrs);
    addHourViews(context);
  }

  public Weather24HourView(Context context) {
    super(context);
    addHourViews(context);
  }

  private void addHourViews(final Context context) {
    for (int i = 0; i < 24; i++) {
      WeatherHourItemView view = new WeatherHourItemView(context);
      LayoutParams params =
          new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      // The first item gets no left margin so the strip starts flush; the others are spaced on
      // both sides.
      if (i == 0)
        params.rightMargin =
            context.getResources().getDimensionPixelSize(
                R.dimen.panel_weather_small_icon_padding);
      else {
        params.leftMargin =
            context.getResources().getDimensionPixelSize(
                R.dimen.panel_weather_small_icon_padding);
        params.rightMargin =
            context.getResources().getDimensionPixelSize(
                R.dimen.panel_weather_small_icon_padding);
      }
      view.setVisibility(View.GONE);
      addView(view, params);
    }
  }

  public void setData(final CurrentWeather weather) {
    // Every child is reset first so nothing from earlier data lingers; a null weather then leaves
    // the whole strip hidden.
    for (int i = 0; i < getChildCount(); i++) {
      WeatherHourItemView view = (WeatherHourItemView) getChildAt(i);
      view.setVisibility(View.GONE);
      view.sunriseContainer.setVisibility(View.GONE);
      view.updateMargin();
      view.hourContainer.setVisibility(View.GONE);
      view.updateMargin();
    }
    if (weather == null) {
      return;
    }
    final CurrentWeather.SunRiseSet sunrise = weather.sunrise;
    final CurrentWeather.SunRiseSet sunset = weather.sunset;
    final List<CurrentWeather.HourForecastItem> forecastItems =
        weather.hourForecast;
    // A missing sunrise or sunset gives -1 for its hour and minute, a sentinel meant not to match
    // any forecast hour.
    int sunriseHour =
        sunrise == null ? -1 : Integer.valueOf(DateUtil.getHourOfDay(sunrise
            .time));
    int sunsetHour =
        sunset == null ? -1 : Integer.valueOf(DateUtil.getHourOfDay(sunset
            .time));
    int sunriseMin =
        sunrise == null ? -1 : Integer.valueOf(DateUtil.getMinuteOfHour(sunrise
            .time));
    int sunsetMin =
        sunset == null ? -1 : Integer.valueOf(DateUtil.getMinuteOfHour(sunset
            .time));
    int currentMin =
        Integer.valueOf(DateUtil.getMinuteOfHour(System.currentTimeMillis()));

    if (forecastItems != null) {
      // Children are matched to forecast entries by position, capped at 24 by the child count.
      for (int i = 0; i < forecastItems.size() && i < getChildCount(); i++) {
        final WeatherHourItemView view = (WeatherHourItemView) getChildAt(i);
        CurrentWeather.HourForecastItem item = forecastItems.get(i);
        // Slot 0 shows the current icon, temperature and clock hour instead of the forecast entry,
        // and only when an icon path is present.
        if (i == 0) {
          final String iconUrl = weather.iconPath;
          final int temperature = weather.temperature;
          if (!TextUtils.isEmpty(iconUrl)) {
            view.setVisibility(View.VISIBLE);
            view.hourContainer.setVisibility(View.VISIBLE);
            view.updateMargin();
            view.hourIcon.loadImage(iconUrl, 0);
            view.temperature = temperature;
            view.hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            view.updateTimes();
            view.setFahrenheit(AppConfig.isFahrenheit());
          }
        } else {
          // Later slots are filled only for even hours, so a full forecast shows every other hour.
          // Odd slots stay hidden unless a sun marker lands there.
          if ((item.hour & 1) == 0) {
            if (item != null && item.iconUrl != null) {
              view.setVisibility(View.VISIBLE);
              view.hourContainer.setVisibility(View.VISIBLE);
              view.updateMargin();
              view.hourIcon.loadImage(item.hourIconPath, 0);
              view.temperature = item.temperature;
              view.hour = item.hour;
              view.updateTimes();
              view.setFahrenheit(AppConfig.isFahrenheit());
            }
          }
        }
        // The marker goes on the slot whose hour matches. Slot 0 is skipped once the current
        // minute has passed the event's minute, since the event already happened this hour:
        // sunrise at 6:40 with the time 6:50 and slot hour 6 gets no marker. Sunset is only
        // checked when sunrise does not match.
        if (item.hour == sunriseHour
            && !(i == 0 && currentMin > sunriseMin)) {
          view.setSunInfo(sunrise, true);
        } else if (item.hour == sunsetHour
            && !(i == 0 && currentMin > sunsetMin)) {
          view.setSunInfo(sunset, false);
        }
      }
    }
  }

  public final void setFahrenheit(boolean isFahrenheit) {
    for (int i = 0; i < getChildCount(); i++) {
      ((WeatherHourItemView) getChildAt(i)).setFahrenheit(isFahrenheit);
    }
  }
}
