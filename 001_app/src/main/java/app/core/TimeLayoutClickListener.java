/*
 * Opens the time layout screen from the main settings activity on click, using an explicit intent
 * that carries no extras.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;
import com.brarofen.roshan.snaplock.activity.settings.TimeLayoutActivity;

public class TimeLayoutClickListener implements View.OnClickListener {
  final SettingsActivity activity;

  public TimeLayoutClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.startActivity(new Intent(activity, TimeLayoutActivity.class));
  }
}
