/*
 * Handles a +1 button click on the settings screen. A null intent shows a failure toast and sets
 * up the button again. Any other intent is launched for a result.
 */
package app.core;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.plus.PlusOneButton;
import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class PlusOneResultCallback implements PlusOneButton.OnPlusOneClickListener {
  final SettingsActivity activity;

  public PlusOneResultCallback(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPlusOneClick(Intent intent) {
    if (intent == null) {
      Toast.makeText(activity, R.string.setting_toast_plus_one_failed, Toast.LENGTH_SHORT).show();
      // Re-initializes the button with the app's market address and the activity's own +1
      // listener, so a later tap is routed back through this callback.
      SettingsActivity.getPlusOneButton(activity).initialize(
          "https://market.android.com/details?id=com.brarofen.roshan",
          SettingsActivity.getPlusOneListener(activity));
      return;
    }
    // Stores the intent's action as the activity's pending action before launching it with request
    // code 11, which the activity's result handling receives.
    SettingsActivity.setPendingAction(activity, intent.getAction());
    activity.startActivityForResult(intent, 11);
  }
}
