package common;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The auto-install card's button: opens the accessibility settings, where the app's service is
 * turned on, and closes the card.
 */
public class AutoInstallSettingClickListener implements View.OnClickListener {

  private final Activity activity;

  public AutoInstallSettingClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
    activity.finish();
  }
}
