/*
 * Loads the alarm-clock activity list from the online config on a background thread. Then, on the
 * main thread, it replaces the controller's monitored-activity list with it. RecentAppListener
 * checks that list when deciding whether to start security monitoring.
 */
package app.core;

import android.os.AsyncTask;

import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.item.ActivityItem;
import com.brarofen.roshan.keyguard.keyguard.KeyguardController;

import java.util.List;

public class LoadAlarmActivitiesTask extends AsyncTask<Void, Void, List<ActivityItem>> {

  final KeyguardController controller;

  public LoadAlarmActivitiesTask(final KeyguardController controller) {
    this.controller = controller;
  }

  @Override
  protected List<ActivityItem> doInBackground(Void... params) {
    // Runs off the main thread so the config read does not block the UI.
    return loadAlarmActivities(params);
  }

  @Override
  protected void onPostExecute(List<ActivityItem> result) {
    applyAlarmActivities(result);
  }

  protected List<ActivityItem> loadAlarmActivities(Void... params) {
    return KeyguardController.getAppComponent(controller).getOnlineConfig().getItems(Entry.Activity.ALARM_CLOCK_ACTIVITIES);
  }

  protected void applyAlarmActivities(List<ActivityItem> result) {
    // Clearing and then calling addAll replaces the contents in place, so every holder of the same
    // list sees the new entries.
    KeyguardController.getMonitoredActivities(controller).clear();
    KeyguardController.getMonitoredActivities(controller).addAll(result);
  }
}
