package app.core;

import android.content.Context;

/**
 * Analytics tracker settings for one app: the application context, the tracking id and the page
 * URI prefix.
 */
public class AnalyticsTracker {
  private final Context context;
  private final String trackingId;
  private final String uriPrefix;

  public AnalyticsTracker(Context context, String trackingId, String uriPrefix) {
    this.context = context.getApplicationContext();
    this.trackingId = trackingId;
    this.uriPrefix = uriPrefix;
  }
}
