/*
 * Gson type token for WeatherData, passed to the weather API request so the response parses into
 * that type.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.business.weather.data.WeatherData;

class WeatherDataToken extends TypeToken<WeatherData> {

  final WeatherManager weatherManager;

  WeatherDataToken(WeatherManager weatherManager) {
    this.weatherManager = weatherManager;
  }
}
