/*
 * Binds a weather item to the weather panel: current temperature, day or night cover image,
 * condition and city names, air quality and the hourly gallery. While bound, it listens on the
 * local config store. A change to the Fahrenheit setting reaches it through FahrenheitKeyListener
 * and redraws the temperature from the cached value, without new data. The listener is added in
 * onBind and removed in onUnbind.
 */
package app.core;

import android.graphics.Color;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.weather.data.CurrentWeather;
import com.brarofen.roshan.business.weather.data.WeatherData;
import com.brarofen.roshan.ui.widget.weather.HourWeatherGallery;
import com.brarofen.roshan.ui.widget.weather.WeatherAqiDot;

public class CurrentWeatherView extends ViewBinder {

    /**
     * Last bound temperature. updateTemperatureText can redraw it when only the unit setting
     * changes, and it is the value passed to toFahrenheit.
     */
    private int currentTemperature;

    private final LocalConfigStore.KeyChangeListener fahrenheitListener = new FahrenheitKeyListener(this);

    private AlphaTarget galleryAnimation;

    @Override
    protected void onBind(Object data) {
        WeatherData weatherData = ((WeatherControlItem) data).weather;
        RoshanApplication.getProcessConfig().getLocalConfigStore().addListener(fahrenheitListener);
        final CurrentWeather current = weatherData.currentWeather;
        currentTemperature = current.temperature;
        getViewHelper().find(R.id.current_temperature).setTypeface(TypefaceCache
                .loadTypeface(getContext(), "Century Gothic.ttf"));
        updateTemperatureText();
        SimpleDraweeView weatherCover = (SimpleDraweeView)
                getViewHelper().find(R.id.current_weather_cover).getCurrentView();

        // Daytime uses the day background and night uses the night one. A missing background
        // leaves the cover as it was instead of loading the placeholder.
        if (WeatherUtils.isDaytime(weatherData)) {
            if (weatherData.dayBackground != null) {
                RoshanApplication.getProcessConfig()
                        .getImageLoader().loadImage(weatherCover,
                        weatherData.dayBackground.cover, R.drawable.bg_weather_control_cover);
            }
        } else if (weatherData.nightBackground != null) {
            RoshanApplication.getProcessConfig().getImageLoader().loadImage(weatherCover,
                    weatherData.nightBackground.cover, R.drawable.bg_weather_control_cover);
        }
        getViewHelper().find(R.id.weather_name).setText(current.name);
        getViewHelper().find(R.id.city_name).setText(weatherData.city);

        final CurrentWeather.AirQuality airQuality = current.airQuality;

        // With no air quality, both views become INVISIBLE rather than GONE, so the layout keeps
        // their space.
        if (airQuality == null) {
            getViewHelper().find(R.id.air_quality).setVisibility(View.INVISIBLE);
            getViewHelper().find(R.id.weather_aqi_dot).setVisibility(View.INVISIBLE);
        } else {
            getViewHelper().find(R.id.air_quality).setVisibility(View.VISIBLE);
            getViewHelper().find(R.id.weather_aqi_dot).setVisibility(View.VISIBLE);
            getViewHelper().find(R.id.air_quality).setTextFormat(R.string.air_quality_text, airQuality.AQI);
            ((WeatherAqiDot) getViewHelper()
                    .find(R.id.weather_aqi_dot).getCurrentView()).setAQI(airQuality.AQI);
        }

        HourWeatherGallery weatherGallery = (HourWeatherGallery)
                getViewHelper().find(R.id.weather_24hour_gallery).getCurrentView();
        // Dividers are white at alpha 32 of 255; the second color is the transparent color
        // resource.
        weatherGallery.setDividerColor(Color.argb(32, 255, 255, 255),
                getContext().getResources().getColor(R.color.transparent));
        weatherGallery.setData(weatherData);

        // The fader is created and prepared once, on the first bind, and reused after that; each
        // bind only resets its alpha to 0.8.
        if (galleryAnimation == null) {
            galleryAnimation = new ViewColorFader(weatherGallery);
            galleryAnimation.prepare();
        }
        galleryAnimation.setAlpha(0.8f);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        RoshanApplication.getProcessConfig().getLocalConfigStore().removeListener(fahrenheitListener);
    }

    /**
     * Reads show_fahrenheit_temp on every call, with false as the default, so the text follows the
     * current setting whether onBind or the key listener calls it.
     */
    final void updateTemperatureText() {
        if (RoshanApplication.getProcessConfig().getLocalConfigStore()
                .getBoolean("show_fahrenheit_temp", false)) {
            getViewHelper().find(R.id.current_temperature).setText("" + WeatherUtils.toFahrenheit(currentTemperature));
        } else {
            getViewHelper().find(R.id.current_temperature).setText("" + currentTemperature);
        }
    }
}
