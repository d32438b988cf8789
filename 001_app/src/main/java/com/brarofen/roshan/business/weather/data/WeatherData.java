/*
 * Bundles a city's weather: current conditions, a list of dated daily items, day and night
 * backgrounds, and entry icons. isInvalid relies on getTodayDetailWeather to confirm that an item
 * for today is present.
 */
package com.brarofen.roshan.business.weather.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeatherData implements Serializable {
    private static final long serialVersionUID = 3056533092957715524L;
    public String url;
    public String city;
    public List<WeatherItem> weatherList;
    public CurrentWeather currentWeather;
    public String entryIconNormal;
    public String entryIconPressed;

    public WeatherBackground dayBackground;
    public WeatherBackground nightBackground;
    public long dateRelease;
    public int apiVersion;

    /**
     * 检查是否有必要字段的null
     */
    public boolean isInvalid(){
        return currentWeather == null
                || TextUtils.isEmpty(currentWeather.iconUrl)
                || TextUtils.isEmpty(currentWeather.name)
                || weatherList == null
                || getTodayDetailWeather() == null
                || city == null;
    }

    /**
     * Formats the current time as yyyy-MM-dd in the default time zone and returns the first list
     * item whose date string equals it and whose temperature is set. Otherwise it returns null,
     * which also makes isInvalid return true; an item for today that has no temperature is
     * skipped.
     */
    public WeatherItem getTodayDetailWeather() {
        if (weatherList == null) return null;
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = format.format(date);

        for (WeatherItem item : weatherList) {
            if (item.date.equals(today) && item.temperature != null) return item;
        }
        return null;
    }
}
