/*
 * Click handler that closes the rate-guide screen by calling finish on its activity, with no
 * logging and no saved state.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.GPRateGuideActivity;

public class GPRateGuideCloseListener implements View.OnClickListener {

  final GPRateGuideActivity activity;

  public GPRateGuideCloseListener(GPRateGuideActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }

}
