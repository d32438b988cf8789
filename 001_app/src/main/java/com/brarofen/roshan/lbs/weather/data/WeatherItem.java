/*
 * One forecast entry, keyed by a date string. WeatherResult only treats an entry as today's when
 * that string equals the current date in yyyy-MM-dd form and its TemperatureItem is non-null.
 */
package com.brarofen.roshan.lbs.weather.data;

import java.io.Serializable;

public class WeatherItem implements Serializable {
  /**
   * The temperate argument becomes the temperature field.
   */
  public WeatherItem(String date, String name, String iconUrl, String iconPath, TemperatureItem temperate) {
    this.date = date;
    this.name = name;
    this.iconUrl = iconUrl;
    this.iconPath = iconPath;
    this.temperature = temperate;
  }

  public void setIconPath(String iconPath) {
    this.iconPath = iconPath;
  }

  private static final long serialVersionUID = 3165057515758578379L;

  public String date;
  public String name;
  public String iconUrl;
  public String iconPath;
  public TemperatureItem temperature;
}
