/*
 * Pushes app download progress into the visible row of the ads-app list that shows the same
 * download URL; finish events are ignored.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.download.DownloadManager;
import com.brarofen.roshan.snaplock.activity.settings.AdsAppActivity;

public class AdsAppDownloadListener implements DownloadManager.Listener {
    final AdsAppActivity activity;

    public AdsAppDownloadListener(AdsAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadUpdate(DownloadInfo downloadInfo) {
        // Downloads of any other content type never touch this list.
        if (downloadInfo.contentType != ContentTypeEnum.ContentType.APP) {
            return;
        }
        // Only the RecyclerView's attached child views are scanned, so an update for an item
        // scrolled off screen finds no holder and is dropped.
        for (int i = 0; i < AdsAppActivity.getRecyclerView(activity).getChildCount(); i++) {
            final View child = AdsAppActivity.getRecyclerView(activity).getChildAt(i);
            final AdsAppActivity.AdsAppViewHolder holder = (AdsAppActivity.AdsAppViewHolder) AdsAppActivity.getRecyclerView(activity)
                    .getChildViewHolder(child);
            // URLs are compared with TextUtils.equals, which also treats two nulls as equal; the
            // first matching row is updated and the loop stops there.
            if (TextUtils.equals(downloadInfo.nativeInfo.requestParam.url, AdsAppActivity.AdsAppViewHolder.getItem(holder).downloadUrl)) {
                holder.updateDownloadState(downloadInfo);
                return;
            }
        }
    }

    @Override
    public void onDownloadFinished(DownloadInfo downloadInfo) {

    }
}
