/*
 * Applies the first fetched user-data config item to LocationTrigger by setting minRssi and
 * apChangeRate. A null or empty result keeps the current values, and any items after the first are
 * ignored.
 */
package app.core;

import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.context.config.item.UserDataConfigItem;

import java.util.List;

class UserDataConfigListener implements OnlineConfig.ItemsCallback<UserDataConfigItem> {
    final LocationTrigger outer;

    UserDataConfigListener(LocationTrigger locationTrigger) {
        this.outer = locationTrigger;
    }

    @Override
    public void onItems(List<UserDataConfigItem> configs) {
        if (ListUtils.isEmpty(configs)) {
            return;
        }
        EventLogger.logEvent(LocationTrigger.TAG, "apChangeRate updated: " + configs.get(0).apChangeRate);
        outer.minRssi = configs.get(0).minRssi;
        outer.apChangeRate = configs.get(0).apChangeRate;
    }
}
