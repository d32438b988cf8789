/*
 * Holds a delivery that arrived while the loader was paused. It re-posts itself to the main
 * handler every 200 ms until paused is false, then hands key and bitmap to deliver.
 */
package app.core;

import android.graphics.Bitmap;

class DeliverRunnable implements Runnable {
    final ImageLoader2 loader;
    final String key;
    final Bitmap bitmap;

    DeliverRunnable(ImageLoader2 loader, String key, Bitmap bitmap) {
        this.loader = loader;
        this.key = key;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (this.loader.paused) {
            loader.mainHandler.postDelayed(this, 200L);
            return;
        }
        loader.deliver(key, bitmap);
    }
}
