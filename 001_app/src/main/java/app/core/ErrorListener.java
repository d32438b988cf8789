/*
 * Turns any network error from the photo list request into the manager's error broadcast, passing
 * code 2.
 */
package app.core;

import com.android.volley.VolleyError;

class ErrorListener implements RequestBuilder.ErrorListener {
  final DailyWallpaperManager owner;

  ErrorListener(DailyWallpaperManager owner) {
    this.owner = owner;
  }

  @Override
  public void onError(VolleyError error) {
    owner.sendErrorBroadcast(2);
  }
}
