package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;

/**
 * Tells whether Google Play services are on the device, in ConnectionResult codes.
 */
public final class PlayServicesChecker {

  public static int checkAvailability(Context context) {
    try {
      context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
      return ConnectionResult.SUCCESS;
    } catch (PackageManager.NameNotFoundException e) {
      return ConnectionResult.SERVICE_MISSING;
    }
  }
}
