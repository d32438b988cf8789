/*
 * Opens the security settings screen from the main settings activity on click, using an explicit
 * intent with no extras.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.SecuritySettingsActivity;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class SecurityClickListener implements View.OnClickListener {
  final SettingsActivity activity;

  public SecurityClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.startActivity(new Intent(activity, SecuritySettingsActivity.class));
  }
}
