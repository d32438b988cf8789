/*
 * Handles the welcome flow's finish button. It logs the click, marks first launch as done and
 * stores the current time. It then checks the keyguard box and, two seconds later, flips the view
 * animator through WelcomeFlipDelayRunnable.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class WelcomeFinishClickListener extends ClickListener {
  final SettingsActivity activity;

  public WelcomeFinishClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldHandleClick(View view) {
    logClickEvent(view,
        Logger.Module.WELCOME,
        ViewLogPackage.Element.BUTTON,
        ViewLogPackage.Action.OPEN,
        "finish",
        null);

    // save finish button clicked state
    RoshanApplication.getEnvironment().putBoolean("first_launch", false);
    RoshanApplication.getEnvironment().putLong("first_launch_time", System.currentTimeMillis());

    // The keyguard box is checked at once, while the page flip waits 2000 ms on the activity's
    // handler.
    SettingsActivity.getKeyguardCheckBox(activity).setChecked(true);
    SettingsActivity.getHandler(activity).postDelayed(new WelcomeFlipDelayRunnable(this), 2000L);

    return true;
  }
}
