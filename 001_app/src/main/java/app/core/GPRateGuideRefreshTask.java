/*
 * Runnable that, when run, calls GPRateGuideActivity.finishSuper on the activity it holds.
 */
package app.core;

import com.brarofen.roshan.snaplock.activity.settings.GPRateGuideActivity;

public class GPRateGuideRefreshTask implements Runnable {

  final GPRateGuideActivity activity;

  public GPRateGuideRefreshTask(GPRateGuideActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    GPRateGuideActivity.finishSuper(activity);
  }

}
