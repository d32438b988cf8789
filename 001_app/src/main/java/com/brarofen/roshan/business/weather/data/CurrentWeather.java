/*
 * Describes the present weather in public fields: its name, icons, temperature, hourly forecast
 * entries, sunrise and sunset details, and an air quality index.
 */
package com.brarofen.roshan.business.weather.data;

import java.io.Serializable;
import java.util.List;

public class CurrentWeather implements Serializable {
    private static final long serialVersionUID = -1907879267869851552L;
    /**
     * Static nested, so an hourly entry can be created and serialized without an enclosing
     * CurrentWeather instance.
     */
    public static class HourForecastItem implements Serializable {
        private static final long serialVersionUID = -717386775266046456L;
        public String name;
        public String iconUrl;
        public long timestamp;
        public int hour;
        public int temperature;
    }

    /**
     * AirQuality and SunRiseSet are inner rather than static classes, so each instance holds a
     * reference to its enclosing CurrentWeather, which must be serializable for them to serialize;
     * CurrentWeather is.
     */
    public class AirQuality implements Serializable {
        private static final long serialVersionUID = 5172674602375362995L;
        public int AQI;

        public AirQuality(int AQI) {
            this.AQI = AQI;
        }
    }

    public class SunRiseSet implements Serializable {
        private static final long serialVersionUID = -5580305375028058611L;
        public String iconUrl;
        public long time;
    }

    public List<HourForecastItem> hourForecast;
    public String name;
    public String smallIcon;
    /**
     * 天气的大图标地址
     */
    public String iconUrl;
    /**
     * 温度
     */
    public int temperature;
    /**
     * 日出信息
     */
    public SunRiseSet sunrise;
    /**
     * 日落信息
     */
    public SunRiseSet sunset;
    /**
     * 空气质量
     */
    public AirQuality airQuality;
}
