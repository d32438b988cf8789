/*
 * Delayed step of OneKeyCallback. It enables the settings complete button and sets its alpha to 1,
 * making it fully opaque.
 */
package app.core;

import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

class OneKeyEnableRunnable implements Runnable {
  final OneKeyCallback parent;

  OneKeyEnableRunnable(OneKeyCallback parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    SettingsActivity.getCompleteButton(parent.activity).setEnabled(true);
    SettingsActivity.getCompleteButton(parent.activity).setAlpha(1);
  }
}
