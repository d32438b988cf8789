/*
 * Merges online app configs into the locally stored notification filter: it starts from the saved
 * package set, enables each package whose item allows normal notifications, and writes the result
 * back under the same key.
 */
package app.core;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.notification.NotifyFilter;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.context.config.item.AppConfigItem;
import com.brarofen.roshan.keyguard.runtime.KeyguardService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotifyFilterConfigCallback implements
        OnlineConfig.ItemListCallback<AppConfigItem> {
    final KeyguardService service;

    public NotifyFilterConfigCallback(KeyguardService service) {
        this.service = service;
    }

    @Override
    public void onItems(List<AppConfigItem> values) {
        // An empty set is the starting point when nothing has been saved yet.
        Set<String> preSet = RoshanApplication.getProcessConfig().getLocalConfigStore()
                .getStringSet("notify_filter_set", new HashSet<String>());
        NotifyFilter filter = new NotifyFilter(preSet);
        // The loop only calls enablePackage; items with the flag off lead to no disable call.
        for (AppConfigItem item : values) {
            if (item.showNormalNotification) {
                filter.enablePackage(item.packageName);
            }
        }
        // Saving under "notify_filter_set" is the key NotifyFilterPrefListener reacts to.
        RoshanApplication.getProcessConfig().getLocalConfigStore()
                .setStringSet("notify_filter_set", filter.getEnablePackage());
    }
}
