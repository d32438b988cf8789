/*
 * Holds a high and a low temperature as a pair, both set through the one constructor.
 */
package com.brarofen.roshan.business.weather.data;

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
