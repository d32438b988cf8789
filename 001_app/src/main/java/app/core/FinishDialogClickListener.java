/*
 * Closes the setting dialog activity when the bound view is clicked, by calling finish on the
 * activity given at construction.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.SettingDialogActivity;

public class FinishDialogClickListener implements View.OnClickListener {
  final SettingDialogActivity activity;

  public FinishDialogClickListener(SettingDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
