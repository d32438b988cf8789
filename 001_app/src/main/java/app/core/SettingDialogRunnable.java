/*
 * Task that, when run, closes the setting dialog activity through its static finishFromListener
 * helper instead of calling finish on it directly.
 */
package app.core;

import com.brarofen.roshan.snaplock.activity.settings.SettingDialogActivity;

public class SettingDialogRunnable implements Runnable {
  final SettingDialogActivity activity;

  public SettingDialogRunnable(SettingDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    SettingDialogActivity.finishFromListener(activity);
  }
}
