/*
 * Task that launches the rate-guide activity from the settings screen when it runs. The launch
 * sets FLAG_ACTIVITY_NEW_TASK and passes no extras.
 */
package app.core;

import android.content.Intent;

import com.brarofen.roshan.snaplock.activity.settings.GPRateGuideActivity;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class GuideStartRunnable implements Runnable {
  final SettingsActivity activity;

  public GuideStartRunnable(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Intent intent = new Intent(activity, GPRateGuideActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
  }
}
