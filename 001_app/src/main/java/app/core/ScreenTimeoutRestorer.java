/*
 * Restores the system screen-off timeout to the value held in
 * ScreenTimeoutHelper.originalScreenTimeout, then resets that field to -1L.
 */
package app.core;

import android.provider.Settings;

final class ScreenTimeoutRestorer implements  Runnable {
    @Override
    public void run() {
      Settings.System.putLong(AppContext.getContext().getContentResolver(),
          "screen_off_timeout",
          ScreenTimeoutHelper.originalScreenTimeout);
      ScreenTimeoutHelper.originalScreenTimeout = -1L;
    }
}
