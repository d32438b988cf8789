package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Tells whether an intent can be handled by a given package.
 */
public class IntentUtil {

  /**
   * True when an activity of packageName answers the intent; false for an empty package name.
   */
  public static boolean isResolvable(Context context, Intent intent, String packageName) {
    if (TextUtils.isEmpty(packageName)) {
      return false;
    }
    Intent pinned = new Intent(intent).setPackage(packageName);
    return !context.getPackageManager().queryIntentActivities(pinned, 0).isEmpty();
  }
}
