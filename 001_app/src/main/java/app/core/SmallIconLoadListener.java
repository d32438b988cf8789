/*
 * Receives the asynchronously loaded small-icon bitmap for one notification. A null result is
 * ignored; otherwise the bitmap is logged and applied to both views with forceRender true, which
 * re-posts the notification without a ticker.
 */
package app.core;

import android.graphics.Bitmap;

import com.brarofen.roshan.ipc.RSNotificationModel;

class SmallIconLoadListener implements ImageLoader.BitmapCallback {
    final NotificationViewBinder binder;
    final RSNotificationModel model;

    SmallIconLoadListener(NotificationViewBinder binder, RSNotificationModel model) {
        this.binder = binder;
        this.model = model;
    }

    @Override
    public void onBitmapReady(Bitmap bm) {
        if (bm != null) {
            DebugLog.debug("RSNotificationViewBinder", "updateSmallIcon===" + this.model.body);
            this.binder.applySmallIconBitmap(bm, true);
        }
    }
}
