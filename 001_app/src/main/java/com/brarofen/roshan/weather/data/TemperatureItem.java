/*
 * A day's high and low temperatures as a public, mutable, serializable pair.
 */
package com.brarofen.roshan.weather.data;

import java.io.Serializable;

public class TemperatureItem implements Serializable {

  private static final long serialVersionUID = 1527611823151831075L;
  public int high;
  public int low;
  
  public TemperatureItem(int high, int low) {
    this.high = high;
    this.low = low;
  }
}
