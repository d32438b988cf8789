/*
 * When show_fahrenheit_temp changes, refreshes the bound view's hourly gallery unit and then its
 * main temperature text; other keys are ignored.
 */
package app.core;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.weather.HourWeatherGallery;

class FahrenheitKeyListener implements LocalConfigStore.KeyChangeListener {
    final CurrentWeatherView owner;

    FahrenheitKeyListener(CurrentWeatherView owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyChanged(String key) {
        switch (key) {
            case "show_fahrenheit_temp":
                ((HourWeatherGallery) owner.getViewHelper().find(R.id.weather_24hour_gallery).getCurrentView()).refreshTemperatureUnit();
                owner.updateTemperatureText();
                break;
        }
    }
}
