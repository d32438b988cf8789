/*
 * Click handler that opens the market page through the settings activity's static
 * openMarketPageFrom helper.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class ToggleClickListener implements View.OnClickListener {
  final SettingsActivity activity;

  public ToggleClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    SettingsActivity.openMarketPageFrom(activity);
  }
}
