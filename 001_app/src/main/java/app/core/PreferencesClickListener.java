package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.PreferencesSettingActivity;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

/**
 * Opens the preferences settings screen from the main settings list.
 */
public class PreferencesClickListener implements View.OnClickListener {
  final SettingsActivity activity;

  public PreferencesClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Uses an explicit intent, so only PreferencesSettingActivity can receive it.
    activity.startActivity(new Intent(activity, PreferencesSettingActivity.class));
  }
}
