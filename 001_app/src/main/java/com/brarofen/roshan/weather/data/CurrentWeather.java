/*
 * Holds a snapshot of current conditions: place name, temperature, icon, air quality, sunrise and
 * sunset, and an hourly forecast list. Every nested type is Serializable, so the whole object
 * graph can be serialized together.
 */
package com.brarofen.roshan.weather.data;

import java.io.Serializable;
import java.util.List;

public class CurrentWeather implements Serializable {

  private static final long serialVersionUID = -1907879267869851552L;

  /**
   * This is a non-static inner class, so each instance is tied to an enclosing CurrentWeather and
   * is created through one, as in weather.new AirQuality(aqi).
   */
  public class AirQuality implements Serializable {
    private static final long serialVersionUID = 5172674602375362995L;
    public int AQI;

    public AirQuality(int aqi) {
      AQI = aqi;
    }
  }
  
  public class SunRiseSet implements Serializable {
    private static final long serialVersionUID = -5580305375028058611L;
    public long time;
    public String iconUrl;
  }
  
  public String name;
  public int temperature;
  public String iconUrl;
  public AirQuality airQuality;
  public SunRiseSet sunrise;
  public SunRiseSet sunset;
  public List<HourForecastItem> hourForecast;
  
  /**
   * Being static, hourly items can be built without a CurrentWeather.
   */
  public static class HourForecastItem implements Serializable {
    private static final long serialVersionUID = -717386775266046456L;
    public long timestamp;
    public int hour;
    public int temperature;
    public String iconUrl;
    public String name; 
  }
}
