/*
 * Checks through AccessibilityUtil whether an accessibility service is enabled for this package.
 * If none is, it shows the accessibility guide. If one is, it refreshes the settings screen from
 * the service.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;
import com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper;

public class RateOrSystemSettingClickListener implements View.OnClickListener {
  final SettingsActivity activity;

  public RateOrSystemSettingClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (!AccessibilityUtil.isServiceEnabled(activity, activity.getPackageName())) {
      SystemSettingHelper.showAccessibilityGuide(true);
    } else {
      SettingsActivity.refreshFromService(activity);
    }
  }
}
