/*
 * Handles a weather API response. It clears loading and sets lastFetchTime even for a null
 * response. It then stamps apiVersion 3, saves to the store, holds the data, prefetches its images
 * and publishes the trimmed data the same way the store loader does.
 */
package app.core;

import com.brarofen.roshan.business.weather.data.WeatherData;

class WeatherResponseListener implements RequestBuilder.ResponseListener<WeatherData> {

  final WeatherManager weatherManager;

  WeatherResponseListener(WeatherManager weatherManager) {
    this.weatherManager = weatherManager;
  }

  @Override public void onResponse(WeatherData response) {
    weatherManager.loading = false;
    weatherManager.lastFetchTime = System.currentTimeMillis();
    if (response == null) {
      return;
    }

    // The store loader rejects entries without apiVersion 3, so the stamp must come before
    // saveAsync.
    response.apiVersion = 3;
    weatherManager.weatherCache.saveAsync(response);
    weatherManager.weatherData = response;

    for (String url : weatherManager.collectIconUrls(weatherManager.weatherData)) {
      weatherManager.imageLoader.prefetch(url);
    }
    WeatherData trimmedData =  weatherManager.trimHourForecast(weatherManager.weatherData);
    weatherManager.dispatch(new IntObjectPair(4, trimmedData));
    weatherManager.eventBus.onValue(new BusEvent(9, null));
    weatherManager.eventBus.onValue(new BusEvent(11, null));
  }
}
