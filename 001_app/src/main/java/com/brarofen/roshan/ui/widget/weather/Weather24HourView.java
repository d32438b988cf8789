/*
 * Builds 24 WeatherHourItemView children once, when the view is constructed, and reuses them for
 * every update. setData clears and hides every child first. It then walks the hourly forecast
 * alongside the children: the first child gets the current conditions, later children get
 * even-hour forecasts, and a child whose hour matches the sunrise or sunset hour gets a sun event.
 * The animation methods forward to every child.
 */
package com.brarofen.roshan.ui.widget.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brarofen.roshan.R;
import com.brarofen.roshan.global.util.DateUtil;
import com.brarofen.roshan.weather.data.CurrentWeather;

import java.util.List;

public class Weather24HourView extends LinearLayout {
  public Weather24HourView(Context context) {
    super(context);
    initViews(context);
  }

  public Weather24HourView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public Weather24HourView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
  }

  /**
   * Every constructor calls this, so there are always 24 children. The first item has only a right
   * margin and the others have both, which keeps the spacing between neighbours even.
   */
  private void initViews(Context context) {
    for (int i = 0; i < 24; i++) {
      WeatherHourItemView itemView = new WeatherHourItemView(context);
      LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
          LayoutParams.WRAP_CONTENT);
      if (i == 0) {
        lp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.panel_weather_small_icon_padding);
      } else {
        lp.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.panel_weather_small_icon_padding);
        lp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.panel_weather_small_icon_padding);
      }
      itemView.setVisibility(GONE);
      addView(itemView, lp);
    }
  }

  /**
   * Clearing every child means items beyond a shorter new forecast stay hidden and blank instead
   * of keeping old values.
   */
  private void resetItems() {
    for (int i = 0; i < getChildCount(); i++) {
      WeatherHourItemView itemView = (WeatherHourItemView) getChildAt(i);
      itemView.setVisibility(GONE);
      itemView.clearWeather();
      itemView.clearSunEvent();
    }
  }

  public void setData(CurrentWeather currentWeather) {
    resetItems();

    if (currentWeather == null) {
      return;
    }

    CurrentWeather.SunRiseSet sunrise = currentWeather.sunrise;
    CurrentWeather.SunRiseSet sunset = currentWeather.sunset;
    List<CurrentWeather.HourForecastItem> hourForecastItems = currentWeather.hourForecast;
    // A missing sunrise or sunset maps to -1, so no hour-of-day comparison matches it.
    // Integer.valueOf throws NumberFormatException if a formatter returns anything but plain
    // digits.
    int srh = sunrise == null ? -1 : Integer.valueOf(DateUtil.formatHour(sunrise.time, true));
    int ssh = sunset == null ? -1 : Integer.valueOf(DateUtil.formatHour(sunset.time, true));
    int srt = sunrise == null ? -1 : Integer.valueOf(DateUtil.formatDate(sunrise.time));
    int sst = sunset == null ? -1 : Integer.valueOf(DateUtil.formatDate(sunset.time));
    int today = Integer.valueOf(DateUtil.formatDate(System.currentTimeMillis()));

    if (hourForecastItems != null) {
      // Stops at the shorter of the forecast and the 24 children. For example, 30 items fill 24
      // views, while 10 items leave 14 views hidden.
      for (int i = 0; i < hourForecastItems.size() && i < getChildCount(); i++) {
        WeatherHourItemView view = (WeatherHourItemView) getChildAt(i);
        CurrentWeather.HourForecastItem forecastItem = hourForecastItems.get(i);
        if (i == 0) {
          view.setCurrentWeather(currentWeather.iconUrl, currentWeather.temperature);
        } else if ((forecastItem.hour & 1) == 0) {
          view.setHourForecast(forecastItem);
        }
        // The first item only shows a sun event whose day has not passed yet.
        if (forecastItem.hour == srh && (i != 0 || today <= srt)) {
          view.setSunEvent(sunrise, true);
        } else if (forecastItem.hour == ssh && (i !=0 || today <= sst)) {
          view.setSunEvent(sunset, false);
        }
      }
    }
  }

  public void setItemsAnimated(boolean animate) {
    for (int i = 0; i < getChildCount(); i++) {
      WeatherHourItemView view = (WeatherHourItemView) getChildAt(i);
      view.setAnimated(animate);
    }
  }

  public void stopItemAnimations() {
    for (int i = 0; i < getChildCount(); i++) {
      WeatherHourItemView view = (WeatherHourItemView) getChildAt(i);
      view.stopAnimation();
    }
  }
}
