/*
 * Lengthens the system screen-off timeout, wakes the screen, and schedules restoreTask to run once
 * the given timeout has passed.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

public class ScreenTimeoutHelper {

  private static Handler handler = new Handler(Looper.getMainLooper());
  private static Runnable restoreTask = new ScreenTimeoutRestorer();
  static long originalScreenTimeout = -1;

  public static void extendScreenTimeout(long timeout) {
    Context context = AppContext.getContext();
    // Saves the current timeout, with 15000 ms as the default if none is set; later calls keep the
    // first override and only reschedule the restore.
    if (originalScreenTimeout == -1) {
      originalScreenTimeout =
          Settings.System.getLong(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
              15000);
      Settings.System.putLong(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
          timeout);
    }
    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    PowerManager.WakeLock wl =
        powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
            | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
            "AccessAdditionEngine");
    // Turn the screen on.
    wl.acquire();
    // Acquired and released at once: ACQUIRE_CAUSES_WAKEUP turns the screen on, and
    // ON_AFTER_RELEASE keeps it on for a while afterwards.
    wl.release();

    // Removing any pending post first leaves a single restore, timed from the latest call.
    handler.removeCallbacks(restoreTask);
    handler.postDelayed(restoreTask, timeout);
  }
}
