/*
 * Drives the platform LocationManager as a LocationProvider, requesting GPS and network updates
 * separately and converting each platform fix into a WGS84 LocationInfo for the registered
 * callback. init obtains the manager and tries A-GPS injection. start and stop are synchronized;
 * they register and remove the two listener objects and toggle the started flag that gates
 * delivery. The interval config decides for each source whether it is requested and how often.
 */
package app.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.brarofen.lbs.LocationInfo;
import com.brarofen.lbs.LocationProvider;

public class AndroidLocationProvider implements LocationProvider {
    private static final String TAG = AndroidLocationProvider.class.getSimpleName();
    private LocationProvider.ProviderListener callback;
    private LocationManager locationManager;
    private boolean started;
    private AndroidLocationProvider.LocationUpdateListener gpsListener = new AndroidLocationProvider.LocationUpdateListener();
    private AndroidLocationProvider.LocationUpdateListener networkListener = new AndroidLocationProvider.LocationUpdateListener();
    private LocationProvider.Clock intervalConfig;

    public AndroidLocationProvider(LocationProvider.Clock config) {
        // With no config, DefaultProviderConfig gives 1000 for both times, so each enabled source
        // is asked for updates every 1000 ms.
        this.intervalConfig = config != null ? config : new DefaultProviderConfig(this);
    }

    public AndroidLocationProvider() {
        this(null);
    }

    public void init(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService("location");
        if (this.locationManager != null) {
            // init goes ahead whatever setupAgps returns.
            this.setupAgps();
        } else if (AppContext.isDebug()) {
            Log.e(TAG, "no location service");
        }

    }

    public synchronized void start() {
        // Removing the existing registrations first keeps a repeated start from leaving requests
        // behind on the old settings.
        if (this.started) {
            this.stop();
        }

        this.started = true;
        // GPS uses the current-time value and network uses the elapsed-time value as the minimum
        // interval in ms, and -1 skips that source. A distance of 0 means updates are driven by
        // time alone, and they arrive on the looper of the thread calling start.
        if (-1L != this.intervalConfig.getCurrentTime() && this.isGpsEnabled()) {
            this.locationManager.requestLocationUpdates("gps", this.intervalConfig.getCurrentTime(), 0.0F, this.gpsListener, Looper.myLooper());
        }

        if (-1L != this.intervalConfig.getElapsedTime() && this.isNetworkEnabled()) {
            this.locationManager.requestLocationUpdates("network", this.intervalConfig.getElapsedTime(), 0.0F, this.networkListener, Looper.myLooper());
        }

    }

    public boolean isGpsEnabled() {
        // Any exception from the manager counts as disabled, so start skips that source.
        try {
            return this.locationManager.isProviderEnabled("gps");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isNetworkEnabled() {
        try {
            return this.locationManager.isProviderEnabled("network");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized void stop() {
        this.locationManager.removeUpdates(this.gpsListener);
        this.locationManager.removeUpdates(this.networkListener);
        this.started = false;
    }

    /**
     * This only drops the manager reference. stop needs the manager to remove the listeners, so
     * stop must come before release.
     */
    public void release() {
        this.locationManager = null;
    }

    public void setListener(LocationProvider.ProviderListener listener) {
        this.callback = listener;
    }

    private boolean setupAgps() {
        try {
            // The && short-circuits, so time injection is sent only if xtra injection returned
            // true.
            return this.locationManager.sendExtraCommand("gps", "force_xtra_injection", null) && this.locationManager.sendExtraCommand("gps", "force_time_injection", null);
        } catch (Exception e) {
            if (AppContext.isDebug()) {
                Log.e(TAG, "setup A-GPS failed. [error: " + e.getMessage() + "]");
            }
            return false;
        }
    }

    class LocationUpdateListener implements LocationListener {
        private LocationUpdateListener() {
        }

        public void onLocationChanged(Location location) {
            // The started check drops fixes that arrive after stop has cleared the flag.
            if (AndroidLocationProvider.this.callback != null && AndroidLocationProvider.this.started) {
                AndroidLocationProvider.this.callback.onLocationChanged(this.toLocationInfo(location));
            }
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle bundle) {
        }

        private LocationInfo toLocationInfo(Location location) {
            LocationInfo info = new LocationInfo();
            // Any provider name other than gps, ignoring case, is tagged NETWORK, and that
            // includes null.
            info.provider = "gps".equalsIgnoreCase(location.getProvider()) ? LocationProvider.ProviderType.GPS : LocationProvider.ProviderType.NETWORK;
            info.coordinateType = LocationProvider.CoordinateType.WGS84;
            info.longitude = location.getLongitude();
            info.latitude = location.getLatitude();
            if (location.hasAccuracy()) {
                info.accuracy = location.getAccuracy();
            }

            if (location.hasSpeed()) {
                info.speed = location.getSpeed();
            }

            info.timestamp = location.getTime();
            return info;
        }
    }
}
