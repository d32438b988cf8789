/*
 * Refreshes the ads-app screen when online config reports a change, but only when the changed
 * config name fits the current process: the overseas list on an emulator, the domestic list
 * otherwise.
 */
package app.core;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.snaplock.activity.settings.AdsAppActivity;

public class AdsAppConfigListener implements OnlineConfig.InputListener {
    final AdsAppActivity activity;

    public AdsAppConfigListener(AdsAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String uri) {
        // Any other config name is ignored, and each matching name triggers at most one refresh.
        if (uri.equals(Entry.AdsApp.OVERSEA_ADS_APPS.getConfigName())) {
            if (RoshanApplication.getProcessInfo().isEmulator()) {
                AdsAppActivity.refreshAds(activity);
            }
        } else if (uri.equals(Entry.AdsApp.DOMESTIC_ADS_APPS.getConfigName())) {
            if (!RoshanApplication.getProcessInfo().isEmulator()) {
                AdsAppActivity.refreshAds(activity);
            }
        }
    }
}
