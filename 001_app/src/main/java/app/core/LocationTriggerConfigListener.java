/*
 * Re-fetches the user-data config items into LocationTrigger whenever the online config reports
 * new input for that config name; input for any other config name is ignored.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.OnlineConfig;

class LocationTriggerConfigListener implements OnlineConfig.InputListener {
    final LocationTrigger outer;

    LocationTriggerConfigListener(LocationTrigger locationTrigger) {
        this.outer = locationTrigger;
    }

    @Override
    public void onInput(String configName) {
        if (!TextUtils.equals(configName, Entry.UserDataConfig.USER_DATA_CONFIG.getConfigName())) {
            return;
        }
        outer.listenConfig();
    }
}
