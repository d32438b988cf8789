/*
 * Feeds user-data updates to the weather manager. The first non-null locator data supplies the
 * location and starts a fetch, and time ticks trigger a refetch once enough time has passed.
 */
package app.core;

import com.brarofen.userdata.data.LocatorData;
import com.brarofen.userdata.data.TimeData;

class WeatherEventListener extends UserDataAdapter {

  final WeatherManager weatherManager;

  WeatherEventListener(WeatherManager weatherManager) {
    this.weatherManager = weatherManager;
  }

  @Override public void onLocatorData(LocatorData locatorData) {
    if (weatherManager.location == null && locatorData != null) {
      weatherManager.location = locatorData.locationInfo;
      weatherManager.fetchWeather();
    }
  }

  @Override public void onTimeData(TimeData timeData) {
    // 30 * 60 * 1000 is 1,800,000 ms. lastFetchTime starts at 0, so the first tick attempts a
    // fetch, and a failed request leaves it unchanged.
    if (timeData.currentTimeMillis - weatherManager.lastFetchTime > 30 * 60 * 1000) {
      weatherManager.fetchWeather();
    }
  }
}
