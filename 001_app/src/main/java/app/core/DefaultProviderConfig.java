/*
 * Fallback config that returns 1000 ms for both times, so AndroidLocationProvider asks for GPS and
 * network updates every 1000 ms each.
 */
package app.core;

import com.brarofen.lbs.LocationProvider;

class DefaultProviderConfig implements LocationProvider.Clock {
    final AndroidLocationProvider provider;

    DefaultProviderConfig(AndroidLocationProvider provider) {
        this.provider = provider;
    }

    public long getCurrentTime() {
        return 1000L;
    }

    public long getElapsedTime() {
        return 1000L;
    }
}
