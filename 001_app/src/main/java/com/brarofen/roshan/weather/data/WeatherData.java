/*
 * Bundles current conditions with a list of daily forecasts, plus city, url and release time.
 * Callers check isInvalid before use. That check relies on getTodayDetailWeather, which reads the
 * device clock, so a stored object can pass one day and fail the next.
 */
package com.brarofen.roshan.weather.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeatherData implements Serializable {

  private static final long serialVersionUID = 3056533092957715524L;

  public WeatherData(CurrentWeather currentWeather, List<WeatherItem> weatherList) {
    this.currentWeather = currentWeather;
    this.weatherList = weatherList;
  }
  
  public WeatherData(CurrentWeather currentWeather, List<WeatherItem> weatherList, String city, String url) {
    this.currentWeather = currentWeather;
    this.weatherList = weatherList;
    this.city = city;
    this.url = url;
  }
  
  /**
   * This constructor takes url before city, the reverse of the four-argument constructor above.
   */
  public WeatherData(CurrentWeather currentWeather, List<WeatherItem> weatherList, String url, String city, long dateRelease) {
    this.currentWeather = currentWeather;
    this.weatherList = weatherList;
    this.url = url;
    this.city = city;
    this.dateRelease = dateRelease;
  }
  
  /**
   * Returns true when current weather, its icon or name, the daily list, today's entry or the city
   * is missing. The url field is not checked.
   */
  public boolean isInvalid() {
    return currentWeather == null || TextUtils.isEmpty(currentWeather.iconUrl) ||
           TextUtils.isEmpty(currentWeather.name) || weatherList == null ||
           getTodayDetailWeather() == null || city == null;
  }
  
  public CurrentWeather currentWeather;
  public List<WeatherItem> weatherList;
  public String city;
  public String url;
  public long dateRelease;
  
  /**
   * Returns the first item whose date equals today's date, formatted as yyyy-MM-dd in the default
   * time zone, and whose temperature is set. It returns null when the list is null or no item
   * qualifies.
   */
  public WeatherItem getTodayDetailWeather() {
    if (weatherList == null) {
      return null;
    }
    Date date = new Date();
    // Locale.US fixes the digits so they match plain yyyy-MM-dd strings.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    String today = sdf.format(date);
    
    for (WeatherItem item : weatherList) {
      if (item.date.equals(today)) {
        if (item.temperature == null) {
          continue;
        }
        
        return item;
      } 
    }
    
    // hit on nothing
    return null;
  }
}
