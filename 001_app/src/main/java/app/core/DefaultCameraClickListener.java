/*
 * Click handler for a preferences list item that opens CameraConfigActivity and then logs an OPEN
 * event on the SETTINGS module tagged "default_camera", using the inherited logClickEvent.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.CameraConfigActivity;
import com.brarofen.roshan.snaplock.activity.settings.PreferencesSettingActivity;

public class DefaultCameraClickListener extends ClickListener {

  final PreferencesSettingActivity activity;

  public DefaultCameraClickListener(PreferencesSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldHandleClick(View v) {
    Intent intent = new Intent(activity, CameraConfigActivity.class);
    activity.startActivity(intent);
    logClickEvent(v, Logger.Module.SETTINGS, ViewLogPackage.Element.LIST_ITEM, ViewLogPackage.Action.OPEN,
        "default_camera", null);
    // The result is true for every view, so any click reaching this handler counts as handled.
    return true;
  }

}
