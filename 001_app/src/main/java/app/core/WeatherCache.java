/*
 * Stores WeatherData in a PrefStore, with the key chosen by the is_english_version resource, so
 * each language build keeps a separate entry.
 */
package app.core;

import com.brarofen.roshan.R;
import com.brarofen.roshan.business.weather.data.WeatherData;

class WeatherCache extends PrefStore<WeatherData> {

  final WeatherManager weatherManager;

  WeatherCache(WeatherManager weatherManager, TaskExecutor taskExecutor) {
    super(taskExecutor);
    this.weatherManager = weatherManager;
  }

  /**
   * Example: weather_en when the flag is true, weather_cn otherwise.
   */
  @Override public String getKey() {
    return "weather_" +
        (AppContext.getContext().getResources().getBoolean(R.bool.is_english_version) ? "en" : "cn");
  }

  @Override protected Class<WeatherData> getValueType() {
    return WeatherData.class;
  }
}
