/*
 * On each click, logs an open event tagged "app_usage_count" and launches RhythmActivity from the
 * app config activity.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage.Action;
import com.brarofen.logv3.model.packages.ViewLogPackage.Element;
import com.brarofen.ripple_framework.log.Logger.Module;
import com.brarofen.roshan.snaplock.activity.settings.AppConfigActivity;
import com.brarofen.roshan.snaplock.activity.settings.RhythmActivity;

public class RhythmOpenListener extends ClickListener {

  final AppConfigActivity activity;

  public RhythmOpenListener(AppConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldHandleClick(View view) {
    logClickEvent(view, Module.SETTINGS, Element.LIST_ITEM, Action.OPEN, "app_usage_count", null);

    Intent intent = new Intent(activity, RhythmActivity.class);
    activity.startActivity(intent);
    // No condition declines the click, so every click is reported as handled.
    return true;
  }
}
