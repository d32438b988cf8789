/*
 * Receives app config items and enables the filter for each package flagged to show normal
 * notifications. It then saves the filter's enabled package set back to local config.
 */
package app.core;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.notification.NotifyFilter;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.context.config.item.AppConfigItem;

import java.util.List;

class NotifyFilterCallback implements OnlineConfig.ItemListCallback<AppConfigItem> {

  final OnlineConfigCheckAlarm owner;
  final NotifyFilter filter;

  NotifyFilterCallback(OnlineConfigCheckAlarm owner, NotifyFilter filter) {
    this.owner = owner;
    this.filter = filter;
  }

  @Override
  public void onItems(List<AppConfigItem> items) {
    for (AppConfigItem item : items) {
      if (item.showNormalNotification) {
        filter.enablePackage(item.packageName);
      }
    }

    // Saved under the same key that OnlineConfigCheckAlarm reads to seed the filter, so packages
    // enabled here carry over to the next check. This callback only enables packages and never
    // removes one.
    RoshanApplication.getProcessConfig().getLocalConfigStore().setStringSet(
        "notify_filter_set", filter.getEnablePackage());
  }
}
