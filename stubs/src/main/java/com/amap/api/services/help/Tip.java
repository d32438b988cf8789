// Stand-in for AMap's search SDK place tip (com.amap.api.services.help.Tip; the SDK is not served):
// a place's name and its GCJ-02 point.
package com.amap.api.services.help;

public class Tip {

  public final String name;
  public final double latitude;
  public final double longitude;

  public Tip(String name, double latitude, double longitude) {
    this.name = name;
    this.latitude = latitude;
    this.longitude = longitude;
  }
}
