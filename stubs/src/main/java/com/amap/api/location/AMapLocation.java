// Stand-in for AMap's location SDK class com.amap.api.location.AMapLocation (the SDK is not served):
// a Location in GCJ-02 coordinates with the SDK's error code, which the app reads as ˋ() (0 = fix).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

  private final int errorCode;

  public AMapLocation(Location location, int errorCode) {
    super(location);
    this.errorCode = errorCode;
  }

  /** The error code: 0 for a fix. */
  public int ˋ() {
    return errorCode;
  }
}
