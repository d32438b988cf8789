/*
 * Dialog button handler that starts a self-update through the application's AppDownloader module.
 * It passes the label given at construction and ignores which button was pressed.
 */
package app.core;

import android.content.DialogInterface;

import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
  final SettingsActivity activity;
  final String label;

  public ConfirmDialogClickListener(SettingsActivity activity, String label) {
    this.activity = activity;
    this.label = label;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.app.getModule(AppDownloader.class).startSelfUpdate(label);
  }
}
