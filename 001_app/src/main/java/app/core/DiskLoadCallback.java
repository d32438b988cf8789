/*
 * The BitmapCallback that load gives every job. It forwards a result from any thread to deliver
 * under the request's cache key, and deliver moves it onto the main thread.
 */
package app.core;

import android.graphics.Bitmap;

/**
 * 将加载结果交给ImageLoader2按key分发
 */
class DiskLoadCallback implements ImageLoader2.BitmapCallback {
    final ImageLoader2 loader;
    final String key;

    DiskLoadCallback(ImageLoader2 loader, String key) {
        this.loader = loader;
        this.key = key;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        this.loader.deliver(this.key, bitmap);
    }
}
