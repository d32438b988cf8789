/*
 * Pairs a high and a low temperature as public ints, and is serializable so it can be stored
 * inside a WeatherItem.
 */
package com.brarofen.roshan.lbs.weather.data;

import java.io.Serializable;

public class TemperatureItem implements Serializable {

    public TemperatureItem(int high, int low) {
      this.high = high;
      this.low  = low;
    }

    private static final long serialVersionUID = 1527611823151831075L;

    public int high;
    public int low;
}
