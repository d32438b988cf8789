package com.brarofen.lbs;

import android.content.Context;

public interface LocationProvider {
  /**
   * Receives the locations produced by a provider.
   */
  interface ProviderListener {
    void onLocationChanged(LocationInfo locationInfo);
  }

  /**
   * LocationInfo parcels these by ordinal, so reordering constants changes what unparcels; add new
   * ones at the end.
   */
  enum ProviderType {
    GPS,
    NETWORK,
    AMAP,
    WDJ
  }

  enum CoordinateType {
    /**
     * getType returns these strings, which differ from the constant names.
     */
    WGS84("WGS-84"),
    GCJ02("gcj02");

    private final String typeName;

    CoordinateType(String typeName) {
      this.typeName = typeName;
    }

    public String getType() {
      return typeName;
    }
  }

  interface Clock {
    long getCurrentTime();

    long getElapsedTime();
  }

  /**
   * init provider.
   *
   * @param context context
   */
  void init(Context context);

  /**
   * set location provider listener.
   *
   * @param listener listener
   */
  void setListener(ProviderListener listener);

  /**
   * start location.
   */
  void start();

  /**
   * stop location.
   */
  void stop();

  /**
   * release this provider.
   */
  void release();

}
