/*
 * Starts installing the item bound to the given ads-app view holder when its button is clicked, by
 * passing the holder's activity and item to AdsAppActivity.startInstall.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.AdsAppActivity;

public class AdsAppInstallClickListener implements View.OnClickListener {
    final AdsAppActivity.AdsAppViewHolder holder;

    public AdsAppInstallClickListener(AdsAppActivity.AdsAppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AdsAppActivity.startInstall(holder.activity, AdsAppActivity.AdsAppViewHolder.getItem(holder));
    }
}
