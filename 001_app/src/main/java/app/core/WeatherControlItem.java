/*
 * Holds weather data as a weather-type item with a fixed title, so addItem replaces any earlier
 * weather item. Its score is always 0.
 */
package app.core;

import com.brarofen.roshan.business.control.model.ControlItem;
import com.brarofen.roshan.business.weather.data.WeatherData;

public class WeatherControlItem implements ControlItem {

  public final WeatherData weather;

  public WeatherControlItem(WeatherData weather) {
    this.weather = weather;
  }

  @Override
  public ControlItem.ControlType getControlType() {
    return ControlItem.ControlType.WEATHER;
  }

  @Override
  public String getTitle() {
    return "weather";
  }

  @Override
  public double getScore() {
    return 0;
  }

}
