package app.model;

import com.brarofen.talbevan.activity.SettingDialogActivity;

/**
 * Posted by finish(); runs the real super.finish() after the delay.
 */
public final class FinishActivityRunnable implements Runnable {

  final SettingDialogActivity activity;

  public FinishActivityRunnable(SettingDialogActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    SettingDialogActivity.finishActivity(activity);
  }
}
