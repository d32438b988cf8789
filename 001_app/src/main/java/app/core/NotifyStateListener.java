/*
 * Follows the loading of the notification app list: it shows the progress view while the adapter
 * loads and the normal view when loading finishes.
 */
package app.core;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.activity.settings.AlphabeticNotificationConfigActivity;

public class NotifyStateListener implements AppPickerAdapter.AppPickerListener {

  final AlphabeticNotificationConfigActivity activity;

  public NotifyStateListener(AlphabeticNotificationConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadStarted() {
    AlphabeticNotificationConfigActivity.getStateView(activity).setState(R.id.progressView);
  }

  @Override
  public void onLoadFinished() {
    AlphabeticNotificationConfigActivity.getStateView(activity).setState(R.id.normalView);
    // The index listener is attached only here, so index taps do nothing until the list has
    // loaded.
    AlphabeticNotificationConfigActivity.getIndexView(activity).setOnIndexChangedListener(AlphabeticNotificationConfigActivity.getIndexListener(activity));
  }
}
