/*
 * Refreshes the hourly weather gallery's time format when time data or the 24-hour setting
 * changes; the bound view is cast to HourWeatherGallery.
 */
package app.core;

import com.brarofen.roshan.ui.widget.weather.HourWeatherGallery;

/**
 * 用于更新自定义的时间布局
 */
public class WeatherTimeFormatView extends TimeFormatAwareView {
    @Override
    protected void refreshTimeDisplay() {
        HourWeatherGallery gallery = (HourWeatherGallery) getView();
        gallery.refreshTimeFormat();
    }
}
