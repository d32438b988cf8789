/*
 * Switches the app picker's state view to the progress view when the adapter starts loading apps,
 * and back to the normal view when loading finishes.
 */
package app.core;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.activity.settings.AppPickerActivity;

public class AppPickerStateListener implements AppPickerAdapter.AppPickerListener {

  final AppPickerActivity activity;

  public AppPickerStateListener(AppPickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadStarted() {
    AppPickerActivity.getStateView(activity).setState(R.id.progressView);
  }

  @Override
  public void onLoadFinished() {
    AppPickerActivity.getStateView(activity).setState(R.id.normalView);
  }
}
