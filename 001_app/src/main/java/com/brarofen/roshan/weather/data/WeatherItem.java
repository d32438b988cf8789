/*
 * One day's forecast, where WeatherData matches the date text against yyyy-MM-dd.
 */
package com.brarofen.roshan.weather.data;

import java.io.Serializable;

public class WeatherItem implements Serializable {

  private static final long serialVersionUID = 3165057515758578379L;
  
  public String date;
  
  public String iconUrl;
  
  public String name;
  
  public TemperatureItem temperature;

}
