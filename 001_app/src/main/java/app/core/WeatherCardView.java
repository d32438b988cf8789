/*
 * Makes the weather card clickable only for a non-null item whose weather is present and valid. It
 * attaches a WeatherCardClickListener that holds that weather.
 */
package app.core;

import com.brarofen.roshan.business.weather.data.WeatherData;

public class WeatherCardView extends ViewBinder {

    @Override
    protected void onBind(Object data) {

        if (data == null) {
            return;
        }

        final WeatherData weatherData = ((WeatherControlItem) data).weather;

        if (weatherData == null || weatherData.isInvalid()) {
            return;
        }

        getView().setOnClickListener(new WeatherCardClickListener(this, weatherData));
    }
}
