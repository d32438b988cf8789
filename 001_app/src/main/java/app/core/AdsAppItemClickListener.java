/*
 * Click handler bound to one ads-app item that closes the activity's dialog and then asks the
 * AppDownloader module to cancel that item's download.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.context.config.item.AdsAppItem;
import com.brarofen.roshan.snaplock.activity.settings.AdsAppActivity;

public class AdsAppItemClickListener implements View.OnClickListener {
    final AdsAppActivity activity;
    final AdsAppItem item;

    public AdsAppItemClickListener(AdsAppActivity activity, AdsAppItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the dialog is already closed if the cancel call throws.
        AdsAppActivity.getDialog(activity).dismiss();
        activity.app.getModule(AppDownloader.class).cancelDownload(item);
    }
}
