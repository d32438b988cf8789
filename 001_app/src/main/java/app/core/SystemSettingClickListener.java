/*
 * Click handler that shows the accessibility guide through SystemSettingHelper, passing false. The
 * held activity and the clicked view are not used.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.PreferencesSettingActivity;
import com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper;

public class SystemSettingClickListener implements View.OnClickListener {

  final PreferencesSettingActivity activity;

  public SystemSettingClickListener(PreferencesSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    SystemSettingHelper
        .showAccessibilityGuide(false);
  }

}
