// Stand-in for AMap's location SDK client (com.amap.api.location.AMapLocationClient, which the app
// names app.core.AMapClient): the SDK is not served. It does the client's work with the platform:
// fixes from LocationManager (Hight_Accuracy: GPS and network, Device_Sensors: GPS, Battery_Saving:
// network) at the option's interval, turned into GCJ-02 inside China as AMap reports them.
package app.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;

public class AMapClient implements LocationListener {

  private LocationManager locationManager;
  private AMapLocationCallback callback;
  private AMapLocationClientOption option = new AMapLocationClientOption();

  public AMapClient(Context context) {
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  public void setLocationListener(AMapLocationCallback callback) {
    this.callback = callback;
  }

  public void removeLocationListener(AMapLocationCallback callback) {
    if (this.callback == callback) {
      this.callback = null;
    }
  }

  public void setLocationOption(AMapLocationClientOption option) {
    this.option = option;
  }

  public void startLocation() {
    stopLocation();
    AMapLocationMode mode = option.getLocationMode();
    if (mode != AMapLocationMode.Battery_Saving) {
      request(LocationManager.GPS_PROVIDER);
    }
    if (mode != AMapLocationMode.Device_Sensors) {
      request(LocationManager.NETWORK_PROVIDER);
    }
  }

  private void request(String provider) {
    try {
      if (locationManager != null && locationManager.isProviderEnabled(provider)) {
        locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, this,
            Looper.myLooper());
      }
    } catch (SecurityException e) {
      // No location permission: no fixes, as with the SDK.
    }
  }

  public void stopLocation() {
    if (locationManager != null) {
      locationManager.removeUpdates(this);
    }
  }

  public void destroy() {
    stopLocation();
    callback = null;
    locationManager = null;
  }

  @Override
  public void onLocationChanged(Location location) {
    AMapLocation fix = new AMapLocation(location, 0);
    double[] gcj = toGcj02(location.getLatitude(), location.getLongitude());
    fix.setLatitude(gcj[0]);
    fix.setLongitude(gcj[1]);
    if (callback != null) {
      callback.onLocationChanged(fix);
    }
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
  }

  @Override
  public void onProviderEnabled(String provider) {
  }

  @Override
  public void onProviderDisabled(String provider) {
  }

  /** WGS-84 to GCJ-02, the published offset formula; outside China the coordinates stay. */
  static double[] toGcj02(double lat, double lon) {
    if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
      return new double[] {lat, lon};
    }
    double a = 6378245.0;
    double ee = 0.00669342162296594323;
    double x = lon - 105.0;
    double y = lat - 35.0;
    double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
        + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
        + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
        + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
    double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
        + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
        + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
        + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
    double radLat = lat / 180.0 * Math.PI;
    double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
    double sqrtMagic = Math.sqrt(magic);
    dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
    dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
    return new double[] {lat + dLat, lon + dLon};
  }
}
