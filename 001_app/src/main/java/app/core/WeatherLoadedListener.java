/*
 * Applies weather read from the store. Only entries stamped with apiVersion 3 are accepted. The
 * manager then holds the entry and publishes the trimmed forecast under dispatch key 4, followed
 * by bus events 9 and 11, the same order a network response uses.
 */
package app.core;

import com.brarofen.roshan.business.weather.data.WeatherData;

class WeatherLoadedListener implements PrefStore.ResultCallback<WeatherData> {

  final WeatherManager weatherManager;

  WeatherLoadedListener(WeatherManager weatherManager) {
    this.weatherManager = weatherManager;
  }

  @Override public void onResult(WeatherData weatherData) {
    if (weatherData == null || weatherData.apiVersion != 3) {
      return;
    }
    weatherManager.weatherData = weatherData;
    WeatherData trimmed = weatherManager.trimHourForecast(weatherManager.weatherData);
    weatherManager.dispatch(new IntObjectPair(4, trimmed));
    weatherManager.eventBus.onValue(new BusEvent(9, null));
    weatherManager.eventBus.onValue(new BusEvent(11, null));
  }
}
