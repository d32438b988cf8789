// Stand-in for AMap's location SDK listener (com.amap.api.location.AMapLocationListener, which the
// app names app.core.AMapLocationCallback): the SDK is not served.
package app.core;

import com.amap.api.location.AMapLocation;

public interface AMapLocationCallback {
  void onLocationChanged(AMapLocation location);
}
