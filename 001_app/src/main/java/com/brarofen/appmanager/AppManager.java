package com.brarofen.appmanager;

import android.content.Context;
import android.content.Intent;

/**
 * The installed-apps service that ServiceLocator hands out under "app".
 */
public class AppManager {
  private final Context context;

  public AppManager(Context context) {
    this.context = context.getApplicationContext();
  }

  /**
   * The intent that opens the package's launcher activity, or null when it is not installed or
   * has none.
   */
  public Intent getLaunchIntent(String packageName) {
    return context.getPackageManager().getLaunchIntentForPackage(packageName);
  }
}
