/*
 * Reacts to each recent-app report. It logs the report, skips whitelisted packages and queues a
 * launch record. While the keyguard is shown and no security monitor is active, it then opens the
 * blank activity, starts monitoring the activity, or sends a key to the keyguard view.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.roshan.context.config.item.ActivityItem;
import com.brarofen.roshan.keyguard.keyguard.KeyguardController;
import com.brarofen.userdata.data.RecentAppData;

public class RecentAppListener extends UserDataAdapter {

  final KeyguardController controller;

  public RecentAppListener(final KeyguardController controller) {
    this.controller = controller;
  }

  @Override
  public void onRecentAppData(final RecentAppData data) {
    EventLogger.logEvent("KeyguardController", "Recent App: " + data.packageName + " " + data.activityName);

    if (KeyguardController.getWhitelist(controller).contains(data.packageName)) {
      return;
    }

    // Queued on the serial executor under the controller's class name before the keyguard checks,
    // so launches are recorded even when the keyguard is hidden.
    KeyguardController.getAppComponent(controller).getTaskExecutor().executeSerial(new RecentAppTask(this, data), KeyguardController.class.getSimpleName());

    if (!KeyguardController.isKeyguardShown(controller) || KeyguardController.getSecurityMonitor(controller) != null) {
      return;
    }
    // After a dismissal, the first app reported becomes the current package and the blank activity
    // is launched.
    if (KeyguardController.isDismissed(controller) && KeyguardController.getCurrentPackage(controller) == null) {
      KeyguardController.setCurrentPackage(controller, data.packageName);
      BrowserLauncher.launchKeyguardBlank(KeyguardController.getContext(controller));
    } else if (!TextUtils.equals(data.packageName, KeyguardController.getCurrentPackage(controller))) {
      KeyguardController.setCurrentPackage(controller, (String) null);
      KeyguardController.setDismissed(controller, false);

      ActivityItem holder = new ActivityItem(data.packageName, data.activityName);
      // Matched against the alarm activity list that LoadAlarmActivitiesTask loads. A match starts
      // a security monitor; any other activity sends key 10 to the view.
      if (KeyguardController.getMonitoredActivities(controller).contains(holder)) {
        KeyguardController.setSecurityMonitor(controller, controller.new SecurityMonitorTask(holder));
        KeyguardController.getSecurityMonitor(controller).startMonitoring();
      } else {
        KeyguardController.getKeyguardView(controller).handleKey(10);
      }
    }
  }

}
