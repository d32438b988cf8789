/*
 * Holds a background image address, a cover, and top and bottom colors, all as plain strings.
 */
package com.brarofen.roshan.business.weather.data;

import java.io.Serializable;

public class WeatherBackground implements Serializable {
    private static final long serialVersionUID = 8687470772120750015L;
    public String url;
    public String cover;
    public String topColor;
    public String bottomColor;
}
