/*
 * Timeout runnable: when run, it stops the given locator and, in debug builds, logs the stop under
 * the locator's tag.
 */
package app.core;

import android.util.Log;

import com.brarofen.lbs.Locator;

public class LocationTimeoutTask implements Runnable {

    final Locator locator;

    public LocationTimeoutTask(Locator locator) {
        this.locator = locator;
    }

    @Override
    public void run() {
        if (AppContext.isDebug()) {
            Log.i(Locator.getTag(), "timeout, stop");
        }
        locator.stop();
    }
}
