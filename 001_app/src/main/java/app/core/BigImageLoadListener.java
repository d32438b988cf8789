package app.core;

import android.graphics.Bitmap;

/**
 * Pushes a loaded image into its big-view slot and reposts. A null bitmap leaves the placeholder
 * in place.
 */
class BigImageLoadListener implements ImageLoader.BitmapCallback {
    final NotificationViewBinder binder;
    final int viewId;
    final String url;

    BigImageLoadListener(NotificationViewBinder binder, String imageUrl, int viewId) {
        this.binder = binder;
        this.url = imageUrl;
        this.viewId = viewId;
    }

    @Override
    public void onBitmapReady(Bitmap bm) {
        if (bm != null) {
            DebugLog.debug("RSNotificationViewBinder", "updateImage===" + this.url);
            this.binder.applyImageBitmap(this.viewId, bm, true);
        }
    }
}
