/*
 * Click handler for a preferences list item that opens AppConfigActivity and then logs an OPEN
 * event on the SETTINGS module tagged "app_shortcuts", using the inherited logClickEvent.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.AppConfigActivity;
import com.brarofen.roshan.snaplock.activity.settings.PreferencesSettingActivity;

public class AppShortcutsClickListener extends ClickListener {

  final PreferencesSettingActivity activity;

  public AppShortcutsClickListener(PreferencesSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldHandleClick(View v) {
    Intent intent = new Intent(activity, AppConfigActivity.class);
    activity.startActivity(intent);
    logClickEvent(v, Logger.Module.SETTINGS, ViewLogPackage.Element.LIST_ITEM, ViewLogPackage.Action.OPEN,
        "app_shortcuts", null);
    // The result is true for every view, so any click reaching this handler counts as handled.
    return true;
  }

}
