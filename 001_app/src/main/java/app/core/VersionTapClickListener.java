/*
 * Advances a tap counter held by the settings activity on each click. When the counter reaches 5,
 * it resets it to 0 and shows a long toast listing the channel name, manufacturer, version code,
 * SDK level and user agent.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class VersionTapClickListener implements View.OnClickListener {
  final SettingsActivity activity;

  public VersionTapClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    SettingsActivity.nextOneKeyStep(activity);
    // The check comes after the advance, so the toast appears on the click that makes the step
    // exactly 5. Resetting to 0 starts the count over for the next round.
    if (SettingsActivity.getOneKeyStep(activity) == 5) {
      SettingsActivity.setOneKeyStep(activity, 0);
      Toast.makeText(activity, activity.getString(R.string.channel_name)
              + RoshanApplication.getProcessInfo().getManufacturer() + "\n"
              + activity.getString(R.string.version_code)
              + RoshanApplication.getProcessInfo().getSdkLevel() + "." +
              RoshanApplication.getProcessInfo().getUserAgent(),
          Toast.LENGTH_LONG).show();
    }
  }
}
