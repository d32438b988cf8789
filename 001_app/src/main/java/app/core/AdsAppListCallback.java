/*
 * Replaces the ads-app activity's item list with the list delivered by online config and tells the
 * adapter to redraw.
 */
package app.core;

import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.context.config.item.AdsAppItem;
import com.brarofen.roshan.snaplock.activity.settings.AdsAppActivity;

import java.util.List;

public class AdsAppListCallback implements OnlineConfig.ItemsCallback<AdsAppItem> {
    final AdsAppActivity activity;

    public AdsAppListCallback(AdsAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItems(List<AdsAppItem> values) {
        // A null list keeps the current items, while an empty list clears them; clearing before
        // addAll means repeated callbacks never duplicate rows.
        if (values != null) {
            AdsAppActivity.getAdsItems(activity).clear();
            AdsAppActivity.getAdsItems(activity).addAll(values);
            AdsAppActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
