/*
 * Fallback config that returns 1000 for both times. Since neither is -1,
 * AMapLocationProvider.start picks high-accuracy mode with an interval of 1000.
 */
package app.core;

import com.brarofen.lbs.LocationProvider;

class DefaultIntervalConfig implements LocationProvider.Clock {

    final AMapLocationProvider provider;

    DefaultIntervalConfig(AMapLocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public long getCurrentTime() {
        return 1000;
    }

    @Override
    public long getElapsedTime() {
        return 1000;
    }
}
