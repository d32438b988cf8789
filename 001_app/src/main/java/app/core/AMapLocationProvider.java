/*
 * Adapts an AMap location client to the LocationProvider lifecycle. init creates the client and a
 * listener that forwards fixes, start builds client options from the interval config and begins
 * locating, stop detaches the listener and halts, and release destroys the client. init must run
 * before start, stop and release, and again after release, because those methods all use the
 * client it creates. The callback field is package-visible so AMapLocationListener can read it on
 * every fix.
 */
package app.core;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.brarofen.lbs.LocationInfo;
import com.brarofen.lbs.LocationProvider;

public class AMapLocationProvider implements LocationProvider {

    LocationProvider.ProviderListener callback;
    private AMapClient client;
    private AMapLocationCallback listener;
    private LocationProvider.Clock intervalConfig;


    public AMapLocationProvider() {
        this(null);
    }

    public AMapLocationProvider(LocationProvider.Clock config) {
        // Without a config, DefaultIntervalConfig supplies 1000 for both times.
        intervalConfig = config != null ? config : new DefaultIntervalConfig(this);
    }


    @Override
    public void init(Context context) {
        // init amap client
        client = new AMapClient(context.getApplicationContext());
        // init listener
        listener = new AMapLocationListener(this);
        client.setLocationListener(listener);
    }

    @Override
    public void start() {
        // set amap client options
        boolean hasCurrentTime = intervalConfig.getCurrentTime() != -1L;
        boolean hasElapsedTime = intervalConfig.getElapsedTime() != -1L;
        AMapLocationClientOption options = new AMapLocationClientOption();
        // A value of -1 marks a time as absent. When both are present, high accuracy is used with
        // the smaller value, e.g. 2000 and 500 give 500. If both are -1, no mode or interval is
        // set on the options.
        if (hasCurrentTime && hasElapsedTime) {
            long interval = Math.min(intervalConfig.getCurrentTime(), intervalConfig.getElapsedTime());
            options.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            options.ˊ(interval);
        } else if (hasCurrentTime) {
            options.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
            options.ˊ(intervalConfig.getCurrentTime());
        } else if (hasElapsedTime) {
            options.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            options.ˊ(intervalConfig.getElapsedTime());
        }
        options.ˋ(false);
        options.ˊ(AppContext.isDebug());
        // apply amap client options
        client.setLocationOption(options);
        // The listener is re-attached here because stop removes it, so a later start would
        // otherwise deliver nothing.
        client.setLocationListener(listener);
        // start local
        client.startLocation();
    }

    @Override
    public void stop() {
        // stop local
        client.removeLocationListener(listener);
        client.stopLocation();
    }

    @Override
    public void release() {
        // destroy amap client
        client.destroy();
        client = null;
        listener = null;
    }

    @Override
    public void setListener(LocationProvider.ProviderListener listener) {
        callback = listener;
    }

    static LocationInfo toLocationInfo(AMapLocation location) {
        LocationInfo info = new LocationInfo();
        info.provider = LocationProvider.ProviderType.AMAP;
        info.coordinateType = LocationProvider.CoordinateType.GCJ02;
        info.latitude = location.getLatitude();
        info.longitude = location.getLongitude();
        // Accuracy and speed are copied only when the fix has them; otherwise LocationInfo's own
        // defaults stay.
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
