/*
 * Click listener that passes any click on its view to the settings activity's onWallpaperChanged
 * method; which view was clicked does not matter.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.BaseSettingActivity;

public class BaseSettingActionListener implements View.OnClickListener {

  final BaseSettingActivity activity;

  public BaseSettingActionListener(BaseSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onWallpaperChanged();
  }
}
