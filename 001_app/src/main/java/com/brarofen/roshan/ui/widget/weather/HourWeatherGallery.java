/*
 * Shows up to 24 hourly forecast slots in a horizontal scroll strip, with thin lines along its top
 * and bottom edges. The slot views are created once, hidden, and reused: setData hides them all,
 * then fills one per forecast entry. Slot 0 takes the current conditions, and any slot whose hour
 * matches sunrise or sunset also gets a marker. The temperature unit comes from the local config
 * store and the time format from the system setting. refreshTemperatureUnit and refreshTimeFormat
 * reapply just those to every slot without reloading data.
 */
package com.brarofen.roshan.ui.widget.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.util.DateUtil;
import com.brarofen.roshan.business.weather.data.CurrentWeather;
import com.brarofen.roshan.business.weather.data.WeatherData;

import java.util.List;

import app.core.ListUtils;
import app.core.RomSettings;

public class HourWeatherGallery extends HorizontalScrollView {

  private LinearLayout container;

  private Paint dividerPaint;
  private Paint bottomDividerPaint;
  private int dividerHeight;

  private List<CurrentWeather.HourForecastItem> hourForecasts;

  public HourWeatherGallery(Context context) {
    super(context);

    init(context);
  }

  public HourWeatherGallery(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context);
  }

  public HourWeatherGallery(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    init(context);
  }

  private void init(Context context) {
    dividerPaint = new Paint();
    // (int)(255 * 0.3) gives alpha 76, a translucent white that stays until setDividerColor
    // replaces it.
    dividerPaint.setColor(Color.argb((int)(255 * 0.3), 255, 255, 255));

    bottomDividerPaint = new Paint();
    bottomDividerPaint.setColor(Color.argb((int)(255 * 0.3), 255, 255, 255));

    dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.daily_weather_gallery_divider_height);

    FrameLayout.LayoutParams layoutParams;

    container = new LinearLayout(context);
    container.setOrientation(LinearLayout.HORIZONTAL);
    addView(container);

    // A fixed pool of 24 slots, so forecast entries past the 24th are never shown.
    for (int i = 0 ; i < 24 ; ++i) {
      WeatherHourItemView itemView = new WeatherHourItemView(context);
      layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      itemView.setVisibility(GONE);
      container.addView(itemView, layoutParams);
    }
  }

  /**
   * Hides every slot and both of its containers. After setData, slots past the end of a shorter
   * new list therefore stay hidden, and old sunrise or sunset markers do not linger.
   */
  private void clearHourItems() {
    for (int i = 0 ; i < container.getChildCount() ; ++i) {
      WeatherHourItemView itemView = (WeatherHourItemView)container.getChildAt(i);
      itemView.setVisibility(GONE);
      itemView.hideSunriseContainer();
      itemView.hideHourContainer();
    }
  }

  public void setData(WeatherData weatherData) {
    CurrentWeather currentWeather = null;

    if (weatherData != null) {
      currentWeather = weatherData.currentWeather;
    }

    // Because of short-circuiting, isInvalid is only called once currentWeather, and so
    // weatherData, is known to be non-null.
    if (currentWeather == null || weatherData.isInvalid() ||
        ListUtils.isEmpty(currentWeather.hourForecast)) {
      setVisibility(GONE);
      return;
    } else {
      setVisibility(VISIBLE);
    }

    // Compares list identity, not contents: passing the same list instance again skips the
    // rebuild, so a caller must supply a new list for changed items to appear.
    if (hourForecasts == currentWeather.hourForecast) {
      return;
    } else {
      hourForecasts = currentWeather.hourForecast;
    }

    // clear
    clearHourItems();

    CurrentWeather.SunRiseSet sunrise = currentWeather.sunrise;
    CurrentWeather.SunRiseSet sunset = currentWeather.sunset;
    // Sunrise and sunset are reduced to hour numbers taken from 24-hour text, plus minute numbers;
    // a missing event becomes -1 for both hour and minute.
    int sunriseHour = (sunrise == null ? -1 : Integer.valueOf(DateUtil.getHourText(sunrise.time, true)));
    int sunsetHour = (sunset == null ? -1 : Integer.valueOf(DateUtil.getHourText(sunset.time, true)));
    int sunriseMinute = (sunrise == null ? -1 : Integer.valueOf(DateUtil.getMinuteText(sunrise.time)));
    int sunsetMinute = (sunset == null ? -1 : Integer.valueOf(DateUtil.getMinuteText(sunset.time)));
    int nowMinute = Integer.valueOf(DateUtil.getMinuteText(System.currentTimeMillis()));

    boolean is24Hours = RomSettings.is24HourFormat();
    boolean fahrenheit = RoshanApplication.getProcessConfig().getLocalConfigStore().getBoolean("show_fahrenheit_temp", false);

    if (hourForecasts != null) {

      // Bounded by both the forecast size and the 24 slots. Unit and format are set before the
      // content so the new text is built with the current choices.
      for (int i = 0 ; i < hourForecasts.size() && i < container.getChildCount() ; ++i) {
        WeatherHourItemView itemView = (WeatherHourItemView)container.getChildAt(i);
        itemView.setTimeFormat(is24Hours);
        itemView.setTemperatureUnit(fahrenheit);
        CurrentWeather.HourForecastItem item = hourForecasts.get(i);

        // The first slot shows the current icon and temperature from currentWeather instead of the
        // first forecast item, though that item's hour still drives the marker check below.
        if (i == 0) {
          itemView.setCurrentWeather(currentWeather.iconUrl, currentWeather.temperature);
        } else {
          itemView.setHourWeather(item);
        }

        // In the first slot, a marker is skipped once the current minute has passed the event's
        // minute. With sunrise at 06:40, a first item at hour 6 and the time now 06:50, 50 > 40,
        // so no sunrise marker is placed. Sunrise is tested first, so if both events fall in the
        // same hour only sunrise is marked.
        if (item.hour == sunriseHour && !(i == 0 && nowMinute > sunriseMinute)) {
          itemView.setSunRiseSetWeather(sunrise, true);
        } else if (item.hour == sunsetHour && !(i == 0 && nowMinute > sunsetMinute)) {
          itemView.setSunRiseSetWeather(sunset, false);
        }
      }
    }
  }

  /**
   * Pushes the stored Fahrenheit flag to all 24 slots, hidden ones included, so reused slots
   * already show the right unit.
   */
  public void refreshTemperatureUnit() {
    boolean fahrenheit = RoshanApplication.getProcessConfig().getLocalConfigStore().getBoolean("show_fahrenheit_temp", false);
    for (int i = 0 ; i < container.getChildCount() ; ++i) {
      WeatherHourItemView itemView = (WeatherHourItemView)container.getChildAt(i);
      itemView.setTemperatureUnit(fahrenheit);
    }
  }

  public void refreshTimeFormat() {
    boolean is24Hours = RomSettings.is24HourFormat();
    for (int i = 0 ; i < container.getChildCount() ; ++i) {
      WeatherHourItemView itemView = (WeatherHourItemView)container.getChildAt(i);
      itemView.setTimeFormat(is24Hours);
    }
  }

  public void setDividerColor(int dividerColor, int bottomDividerColor) {
    dividerPaint.setColor(dividerColor);
    bottomDividerPaint.setColor(bottomDividerColor);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The width is the larger of the content and the view, so the lines span the whole scrolled
    // row even when the content is wider than the screen. Since they are drawn in onDraw, the
    // child slots are painted over them.
    canvas.drawRect(0, 0, Math.max(container.getWidth(), getWidth()), dividerHeight, dividerPaint);
    canvas.drawRect(0, canvas.getHeight() - dividerHeight, Math.max(container.getWidth(), getWidth()), canvas.getHeight(), bottomDividerPaint);
  }
}
