package app.model;

import android.view.View;

import com.brarofen.talbevan.activity.SettingDialogActivity;

/**
 * Taps on the root view close the dialog through its delayed finish().
 */
public final class FinishClickListener implements View.OnClickListener {

  final SettingDialogActivity activity;

  public FinishClickListener(SettingDialogActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    activity.finish();
  }
}
