package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.PowerManager;

import java.io.File;

/**
 * Screen state, system bar sizes and the app's storage directory.
 */
public final class ScreenUtil {

  private ScreenUtil() {
  }

  /**
   * The status bar height in pixels from the system dimension, or 0 if there is none.
   */
  public static int getStatusBarHeight() {
    return getSystemDimension("status_bar_height");
  }

  /**
   * The navigation bar height in pixels, or 0 when the device shows no navigation bar (hardware
   * keys).
   */
  public static int getNavigationBarHeight() {
    Resources resources = AppContext.getContext().getResources();
    int showId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
    if (showId == 0 || !resources.getBoolean(showId)) {
      return 0;
    }
    return getSystemDimension("navigation_bar_height");
  }

  private static int getSystemDimension(String name) {
    Resources resources = AppContext.getContext().getResources();
    int id = resources.getIdentifier(name, "dimen", "android");
    return id == 0 ? 0 : resources.getDimensionPixelSize(id);
  }

  /**
   * True while the screen is on (the device is interactive).
   */
  public static boolean isScreenOn() {
    PowerManager powerManager =
        (PowerManager) AppContext.getContext().getSystemService(Context.POWER_SERVICE);
    return powerManager.isInteractive();
  }

  /**
   * The app's data directory under external storage, with a trailing separator: the app-specific
   * external files directory, or the internal files directory when external storage is missing.
   */
  public static String getStorageDirectory() {
    Context context = AppContext.getContext();
    File dir = context.getExternalFilesDir(null);
    if (dir == null) {
      dir = context.getFilesDir();
    }
    return dir.getAbsolutePath() + File.separator;
  }
}
