/*
 * Collects fixes from one provider per Providers constant and reduces them to a single final
 * location. Each provider reports through a PriorityLocationListener tagged with its priority.
 * While running, every fix is forwarded as an update, and the most accurate fix per priority is
 * stored. stop(), whether called directly, by a restart or by the timeout task, reports the stored
 * fix with the highest priority as final and then clears the store. Call init before start;
 * release drops the providers.
 */
package com.brarofen.lbs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import app.core.AMapLocationProvider;
import app.core.AndroidLocationProvider;
import app.core.AppContext;
import app.core.LocationTimeoutTask;

/**
 * Utility class for providing location updates.
 */
public class Locator {

  private static final String TAG = Locator.class.getSimpleName();

  private List<LocationProvider> locationProviders = new ArrayList<>();
  private final LocationProvider.Clock timeSource;
  private LocatorListener listener;
  /**
   * Keyed by Providers.priority, so it holds at most one fix per provider since the last stop.
   */
  private final SparseArray<LocationInfo> locationsByPriority = new SparseArray<>();
  private boolean running;
  private Handler handler;

  /**
   * Posted by start when given a positive timeout, and removed again in stop.
   */
  private Runnable timeoutTask = new LocationTimeoutTask(this);

  public static String getTag() {
    return TAG;
  }

  /**
   * @param source clock handed to every provider, may be null.
   */
  public Locator(LocationProvider.Clock source) {
    timeSource = source;
  }

  public Locator() {
    this(null);
  }

  /**
   * Init the locators.
   */
  public void init(Context context) {
    for (Providers providers : Providers.values()) {
      LocationProvider provider = providers.newLocationProvider(timeSource);
      provider.init(context);
      provider.setListener(new PriorityLocationListener(providers.priority));
      locationProviders.add(provider);
    }
  }

  /**
   * Starting while running first stops the current run, which delivers that run's final location.
   * A timeout of zero or less posts no timer.
   */
  public synchronized void start(long timeout) {
    if (running) {
      stop();
    }
    running = true;
    for (LocationProvider provider : locationProviders) {
      provider.start();
    }
    if (timeout > 0) {
      // The handler is created once, bound to the Looper of the first thread that starts with a
      // timeout. Later timeouts reuse it and run on that thread.
      if (handler == null) {
        if (Looper.myLooper() == null) {
          throw new IllegalThreadStateException("This thread does not have a looper.");
        }
        handler = new Handler();
      }
      handler.postDelayed(timeoutTask, timeout);
    }
  }

  public synchronized void stop() {
    if (!running) {
      return;
    }

    if (handler != null) {
      handler.removeCallbacks(timeoutTask);
    }
    for (LocationProvider provider : locationProviders) {
      provider.stop();
    }

    running = false;
    // running is cleared before notifying, so notifyListener lets only this final call through.
    // The final location is null if no provider reported.
    notifyListener(getBestLocation(), true);
    locationsByPriority.clear();
  }

  public synchronized boolean isRunning() {
    return running;
  }

  /**
   * Picks the largest priority key, not the smallest accuracy. For example, with fixes at keys 0
   * and 1, AMAP's fix wins even when SYSTEM's is more accurate. On an empty store, bestKey stays
   * -1 and get returns null.
   */
  private LocationInfo getBestLocation() {
    int bestKey = -1;
    for (int i = 0; i < locationsByPriority.size(); i++) {
      int key = locationsByPriority.keyAt(i);
      if (key > bestKey) {
        bestKey = key;
      }
    }

    return locationsByPriority.get(bestKey);
  }

  public synchronized void release() {
    listener = null;
    for (LocationProvider provider : locationProviders) {
      provider.release();
    }
    locationProviders.clear();
    handler = null;
  }

  public void setListener(LocatorListener listener) {
    this.listener = listener;
  }

  /**
   * Updates arriving after stop are dropped, while the final notification is always delivered.
   */
  private void notifyListener(LocationInfo locationInfo, boolean isFinal) {
    if (!running && !isFinal) {
      return;
    }

    if (listener != null) {
      if (!isFinal) {
        listener.onLocationUpdate(locationInfo);
      } else {
        listener.onFinalLocation(locationInfo);
      }
    }
    if (AppContext.isDebug()) {
      Log.i(TAG,
              "location update. [isFinal: " + isFinal + "]"
                      + (locationInfo == null ? "location null" : locationInfo.toString()));
    }
  }

  public interface LocatorListener {

    /**
     * Called for every location reported by a provider while running.
     */
    void onLocationUpdate(LocationInfo location);

    void onFinalLocation(LocationInfo location);
  }

  class PriorityLocationListener implements LocationProvider.ProviderListener {
    private final int priority;

    private PriorityLocationListener(int priority) {
      this.priority = priority;
    }

    @Override
    public void onLocationChanged(LocationInfo locationInfo) {
      if (locationsByPriority.get(priority) == null) {
        locationsByPriority.put(priority, locationInfo);
      } else {
        // Ties replace the stored fix: with 30 stored, a new 30 replaces it and a new 50 does not.
        // Either way, the new fix is still forwarded below.
        if (locationInfo.accuracy <= locationsByPriority.get(priority).accuracy) {
          locationsByPriority.put(priority, locationInfo);
        }
      }
      notifyListener(locationInfo, false);
    }
  }

  /**
   * Factory for available providers
   */
  enum Providers {

    // The location of the highest priority is reported as the final one.
    AMAP(1),
    SYSTEM(0);

    private final int priority;

    Providers(int priority) {
      this.priority = priority;
    }

    /**
     * init calls methods on the result at once, so any new constant needs its own case here.
     */
    private LocationProvider newLocationProvider(LocationProvider.Clock source) {
      switch (this) {
        case AMAP:
          return new AMapLocationProvider(source);

        case SYSTEM:
          return new AndroidLocationProvider(source);

        default:
          return null;
      }
    }
  }
}
