/*
 * Receives the system settings adapter's all-checked callback. It shows the one-key success hint
 * at once, then enables the complete button 200 ms later through OneKeyEnableRunnable.
 */
package app.core;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class OneKeyCallback implements SystemSettingsAdapter.OnAllCheckedListener {
  final SettingsActivity activity;

  public OneKeyCallback(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAllChecked() {
    SettingsActivity.getHintText(activity).setText(R.string.system_setting_one_key_success_hint);
    SettingsActivity.getHandler(activity).postDelayed(new OneKeyEnableRunnable(this), 200);
  }
}
