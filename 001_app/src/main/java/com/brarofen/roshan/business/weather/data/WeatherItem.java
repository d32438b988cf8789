/*
 * Holds one day's weather name, icon, temperature pair and date string; WeatherData compares that
 * date string with today's date.
 */
package com.brarofen.roshan.business.weather.data;

import java.io.Serializable;

public class WeatherItem implements Serializable {
    private static final long serialVersionUID = 3165057515758578379L;
    public String name;
    public String iconUrl;
    /**
     * 温度信息
     */
    public TemperatureItem temperature;
    /**
     * 日期，格式 yyyy-MM-dd
     */
    public String date;
}
