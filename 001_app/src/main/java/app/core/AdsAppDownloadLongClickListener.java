/*
 * Handles a click on an ads-app row's download button by asking the AppDownloader module to open
 * or download the holder's item, then logging a settings-module download button event tagged
 * "install".
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.AdsAppActivity;

public class AdsAppDownloadLongClickListener extends ClickListener {
    final AdsAppActivity.AdsAppViewHolder holder;

    public AdsAppDownloadLongClickListener(AdsAppActivity.AdsAppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean shouldHandleClick(View v) {
        holder.activity.app.getModule(AppDownloader.class).openOrDownloadApp(AdsAppActivity.AdsAppViewHolder.getItem(holder));
        logClickEvent(v, Logger.Module.SETTINGS, ViewLogPackage.Element.BUTTON, ViewLogPackage.Action.DOWNLOAD,
                "install", null);
        // Always returns true, after the download request and the log call have both run.
        return true;
    }
}
