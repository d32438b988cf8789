/*
 * Static helpers for weather display: temperature conversion, a day-or-night test from sunrise and
 * sunset hours, and hex color parsing.
 */
package app.core;

import android.graphics.Color;

import com.brarofen.roshan.base.util.DateUtil;
import com.brarofen.roshan.business.weather.data.WeatherData;

public class WeatherUtils {

  public static int toFahrenheit(int degreeCentigrade) {
    // The cast truncates toward zero: 21 gives 69.8, so 69, and -18 gives -0.4, so 0.
    return (int) (degreeCentigrade * 1.8d + 32);
  }

  /**
   * Check whether be day now based on sunrise/sunset time.
   */
  public static boolean isDaytime(WeatherData weatherData) {
    if (weatherData == null || weatherData.currentWeather == null) {
      return false;
    }

    long sunriseTime = 0;
    long sunSetTime = 0;
    // Both times are needed; if either is missing, both fall back to the 6 and 18 defaults.
    if (weatherData.currentWeather.sunrise != null && weatherData.currentWeather.sunset != null) {
      sunriseTime = weatherData.currentWeather.sunrise.time;
      sunSetTime = weatherData.currentWeather.sunset.time;
    }

    int currentHour = Integer.parseInt(DateUtil.getHourText(System.currentTimeMillis(), true));
    int sunrise = 6;
    if (sunriseTime != 0) {
      sunrise = Integer.parseInt(DateUtil.getHourText(sunriseTime, true));
    }
    int sunset = 18;
    if (sunSetTime != 0) {
      sunset = Integer.parseInt(DateUtil.getHourText(sunSetTime, true));
    }
    // Whole hours compare inclusively, so with sunset at 18 the time 18:59 still counts as day.
    return sunrise <= currentHour && currentHour <= sunset;
  }

  public static int parseColorHex(String hex) {
    // Expects hex without the leading #; Color.parseColor throws IllegalArgumentException for bad
    // input.
    return Color.parseColor("#" + hex);
  }
}
