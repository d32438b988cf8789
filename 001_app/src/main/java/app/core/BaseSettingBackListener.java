/*
 * Click listener that takes the settings activity back through its navigateBack method whenever
 * the attached view is clicked.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.BaseSettingActivity;

public class BaseSettingBackListener implements View.OnClickListener {

  final BaseSettingActivity activity;

  public BaseSettingBackListener(BaseSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.navigateBack();
  }
}
