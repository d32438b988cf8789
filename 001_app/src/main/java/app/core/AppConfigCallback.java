/*
 * Rebuilds the keyguard service's app-config map, keyed by package name, from the items delivered
 * by online config.
 */
package app.core;

import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.context.config.item.AppConfigItem;
import com.brarofen.roshan.keyguard.runtime.KeyguardService;

import java.util.List;

public class AppConfigCallback implements OnlineConfig.ItemsCallback<AppConfigItem> {
    final KeyguardService service;

    public AppConfigCallback(KeyguardService service) {
        this.service = service;
    }

    @Override
    public void onItems(List<AppConfigItem> values) {
        // Null keeps the old map and an empty list leaves it empty; items sharing a package name
        // overwrite each other, so the last one in the list wins.
        if (values != null) {
            KeyguardService.getAppConfigs(service).clear();
            for (AppConfigItem item : values) {
                KeyguardService.getAppConfigs(service).put(item.packageName, item);
            }
        }
    }
}
