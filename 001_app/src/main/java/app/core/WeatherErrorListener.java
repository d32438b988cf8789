/*
 * On a failed weather request, clears the loading flag so the next fetchWeather can run; the
 * weather held stays unchanged.
 */
package app.core;

import com.android.volley.VolleyError;

class WeatherErrorListener implements RequestBuilder.ErrorListener {

  final WeatherManager weatherManager;

  WeatherErrorListener(WeatherManager weatherManager) {
    this.weatherManager = weatherManager;
  }

  @Override public void onError(VolleyError error) {
    weatherManager.loading = false;
  }
}
