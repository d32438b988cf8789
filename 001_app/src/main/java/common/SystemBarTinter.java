package common;

import android.app.Activity;

/**
 * Tints the status bar of an activity with a color resource.
 */
public class SystemBarTinter {

  private final Activity activity;
  private boolean enabled;

  public SystemBarTinter(Activity activity) {
    this.activity = activity;
  }

  public void setStatusBarTintEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setStatusBarTintResource(int colorRes) {
    if (enabled) {
      activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }
  }
}
