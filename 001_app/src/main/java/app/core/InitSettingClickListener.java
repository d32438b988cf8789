/*
 * Click handler for a preferences list item that opens SystemSettingActivity and then logs an OPEN
 * event on the SETTINGS module tagged "init_setting", using the inherited logClickEvent.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.PreferencesSettingActivity;
import com.brarofen.roshan.snaplock.activity.settings.SystemSettingActivity;

public class InitSettingClickListener extends ClickListener {

  final PreferencesSettingActivity activity;

  public InitSettingClickListener(PreferencesSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldHandleClick(View v) {
    Intent intent = new Intent(activity, SystemSettingActivity.class);
    activity.startActivity(intent);
    logClickEvent(v, Logger.Module.SETTINGS, ViewLogPackage.Element.LIST_ITEM, ViewLogPackage.Action.OPEN,
        "init_setting", null);
    // The result is true for every view, so any click reaching this handler counts as handled.
    return true;
  }

}
