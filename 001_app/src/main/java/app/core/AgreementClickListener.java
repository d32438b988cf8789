/*
 * Opens the agreement page in a browser when the bound view is clicked. The address comes from a
 * string resource, read through the settings activity.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class AgreementClickListener implements View.OnClickListener {
  final SettingsActivity activity;

  public AgreementClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    BrowserLauncher.openUrl(activity, activity.getString(R.string.agreement_url));
  }
}
