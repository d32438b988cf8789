/*
 * Security settings click handler that opens the swipe direction screen, then logs an OPEN event
 * for the swipe_direction list item in the settings module.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.SecuritySettingsActivity;
import com.brarofen.roshan.snaplock.activity.settings.SwipeDirectionActivity;

public class SwipeDirectionClickListener extends ClickListener {
  final SecuritySettingsActivity activity;

  public SwipeDirectionClickListener(SecuritySettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldHandleClick(View view) {
    // The screen is started before logging, so navigation still happens if the log call throws.
    activity.startActivity(new Intent(activity, SwipeDirectionActivity.class));
    logClickEvent(view,
        Logger.Module.SETTINGS,
        ViewLogPackage.Element.LIST_ITEM,
        ViewLogPackage.Action.OPEN,
        "swipe_direction",
        null);
    return true;
  }
}
