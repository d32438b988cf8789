package app.core;

import com.android.volley.VolleyError;

class WeatherErrorListener implements ApiResponse.ErrorListener {

  final WeatherManager weatherManager;

  WeatherErrorListener(WeatherManager weatherManager) {
    this.weatherManager = weatherManager;
  }

  /**
   * Only ends the in-flight state. lastFetchTime stays as it was, so the next time tick retries.
   */
  @Override public void onWeatherError(VolleyError error) {
    weatherManager.loading = false;
  }
}
