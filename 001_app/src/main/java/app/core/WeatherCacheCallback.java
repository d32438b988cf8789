/*
 * Registered only in auto-refresh mode; any change to the weather store makes the manager reload
 * weather from it.
 */
package app.core;

class WeatherCacheCallback implements PrefStore.OnChangeListener {

  final WeatherManager weatherManager;

  WeatherCacheCallback(WeatherManager weatherManager) {
    this.weatherManager = weatherManager;
  }

  @Override public void onChanged(String key) {
    weatherManager.loadWeatherAsync();
  }
}
