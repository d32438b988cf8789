package common;

import android.util.Log;

/**
 * Statistics of the booster: a hibernation run has ended.
 */
public final class HibernationStats {

  private HibernationStats() {
  }

  public static void onFinished() {
    Log.d("Hibernation", "hibernation finished");
  }
}
