/*
 * Forwards each AMap fix to the owning provider's current callback as a LocationInfo. It drops
 * null fixes and any fix whose ˋ() value is nonzero.
 */
package app.core;

import com.amap.api.location.AMapLocation;
import com.brarofen.lbs.LocationProvider;

class AMapLocationListener implements AMapLocationCallback {

    final AMapLocationProvider provider;

    AMapLocationListener(AMapLocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        if (location.ˋ() != 0) {
            return;
        }
        // The callback is read at delivery time, so a setListener call takes effect on the next
        // fix.
        LocationProvider.ProviderListener callback = this.provider.callback;
        if (callback != null) {
            callback.onLocationChanged(AMapLocationProvider.toLocationInfo(location));
        }
    }
}
