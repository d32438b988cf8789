/*
 * Bundles current weather, a list of dated forecast entries, a city, a URL and a release timestamp
 * into one serializable result, and decides whether that result can be used. isInvalid relies on
 * getTodayDetailWeather, which scans the list for today's entry. Fields that a shorter constructor
 * does not set stay null or zero. The two-argument constructor leaves city null, so any result
 * built with it is always reported invalid.
 */
package com.brarofen.roshan.lbs.weather.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeatherResult implements Serializable {

  public WeatherResult(CurrentWeather currentWeather, List<WeatherItem> weatherList) {
    this.currentWeather = currentWeather;
    this.weatherList = weatherList;
  }

  public WeatherResult(CurrentWeather currentWeather, List<WeatherItem> weatherList, String city, String url) {
    this.currentWeather = currentWeather;
    this.weatherList = weatherList;
    this.city = city;
    this.url = url;
  }

  /**
   * Takes url before city, the reverse of the four-argument constructor, so swapped strings
   * compile without error.
   */
  public WeatherResult(CurrentWeather currentWeather, List<WeatherItem> weatherList, String url, String city, long dateRelease) {
    this.currentWeather = currentWeather;
    this.weatherList = weatherList;
    this.url = url;
    this.city = city;
    this.dateRelease = dateRelease;
  }

  /**
   * Reports invalid when current weather is missing or lacks an icon URL or name, when no forecast
   * entry matches today, or when city is null; url and dateRelease are never checked.
   */
  public boolean isInvalid() {
    if (currentWeather == null || TextUtils.isEmpty(currentWeather.iconUrl) || TextUtils.isEmpty(currentWeather.name)) {
      return true;
    }
    if (weatherList == null || getTodayDetailWeather() == null) {
      return true;
    }
    if (city == null) {
      return true;
    }
    return false;
  }

  /**
   * Formats the current time in the default time zone with Locale.US digits, so only dates written
   * exactly as yyyy-MM-dd can match. It returns the first matching entry with a non-null
   * temperature, or null when the list is null or nothing matches.
   */
  public WeatherItem getTodayDetailWeather() {
    if (weatherList == null) return null;
    Date date = new Date();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    String today = dateFormat.format(date);
    for (WeatherItem item : weatherList) {
      if (item.date.equals(today) && item.temperature != null) {
        return item;
      }
    }
    return null;
  }

  private static final long serialVersionUID = 3056533092957715524L;

  public CurrentWeather currentWeather;
  public List<WeatherItem> weatherList;
  public String city;
  public String url;
  public long dateRelease;
}
