/*
 * Holds a snapshot of current weather as public serializable fields: a name, an integer
 * temperature, an icon URL and a local icon path, an air-quality value, an hourly forecast list,
 * and sunrise and sunset entries. The three nested types are inner, non-static classes, so each
 * AirQuality, HourForecastItem or SunRiseSet instance must be created through an enclosing
 * CurrentWeather. Icon paths are given at construction and can be replaced later through the
 * setters, while the icon URLs stay as constructed.
 */
package com.brarofen.roshan.lbs.weather.data;

import java.io.Serializable;
import java.util.List;

public class CurrentWeather implements Serializable {

  /**
   * Stores every argument as given, with no null checks; the temperture parameter goes into
   * temperature and hourFCItemList into hourForecast.
   */
  public CurrentWeather(String name, int temperture, String iconUrl, String iconPath,
                        AirQuality airQuality, List<HourForecastItem> hourFCItemList,
                        SunRiseSet sunrise, SunRiseSet sunset) {
    this.name = name;
    this.temperature = temperture;
    this.iconUrl = iconUrl;
    this.iconPath = iconPath;
    this.airQuality = airQuality;
    this.hourForecast = hourFCItemList;
    this.sunrise = sunrise;
    this.sunset  = sunset;
  }

  public void setIconPath(String path) {
    iconPath = path;
  }

  /**
   * A fixed serialVersionUID lets stored instances still deserialize after edits, provided the
   * field layout stays compatible.
   */
  private static final long serialVersionUID = -1907879267869851552L;

  public String name;
  public int temperature;
  public String iconUrl;
  public String iconPath;
  public AirQuality airQuality;
  public List<HourForecastItem> hourForecast;
  public SunRiseSet sunrise;
  public SunRiseSet sunset;

  public class AirQuality implements Serializable {
    public AirQuality(int AQI) {
      this.AQI = AQI;
    }

    private static final long serialVersionUID = 5172674602375362995L;
    public int AQI;
  }

  public class HourForecastItem implements Serializable {
    /**
     * The temperture parameter goes into temperature; timestamp is a long and hour a separate int,
     * and both are stored as passed.
     */
    public HourForecastItem(int hour, long timestamp, int temperture, String name, String iconUrl, String hourIconPath) {
      this.hour = hour;
      this.timestamp = timestamp;
      this.temperature = temperture;
      this.name = name;
      this.iconUrl = iconUrl;
      this.hourIconPath = hourIconPath;
    }
    public void setHourIconPath(String path) { hourIconPath = path; }
    private static final long serialVersionUID = -717386775266046456L;
    public int hour;
    public long timestamp;
    public int temperature;
    public String name;
    public String iconUrl;
    public String hourIconPath;
  }

  public class SunRiseSet implements Serializable {
    /**
     * Keeps one point in time plus its icon, so the same type serves for both sunrise and sunset.
     */
    public SunRiseSet(long time, String iconUrl, String iconPath) {
      this.time = time;
      this.iconUrl = iconUrl;
      this.iconPath = iconPath;
    }

    public void setIconPath(String path) { iconPath = path; }

    private static final long serialVersionUID = -5580305375028058611L;
    public long time;
    public String iconUrl;
    public String iconPath;
  }
}
