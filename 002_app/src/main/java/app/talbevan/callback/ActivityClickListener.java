package app.talbevan.callback;

import android.view.View;

import com.brarofen.talbevan.activity.SettingDialogActivity;

/**
 * Tapping the root view closes the dialog through its delayed finish().
 */
public final class ActivityClickListener implements View.OnClickListener {

  final SettingDialogActivity activity;

  public ActivityClickListener(SettingDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
