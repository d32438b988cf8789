/*
 * Posted by deliver when a result arrives off the main thread, so the second deliver call runs on
 * the handler's thread and can safely reach the request maps.
 */
package app.core;

import android.graphics.Bitmap;

class MainThreadDeliver implements Runnable {
    final ImageLoader2 loader;
    final String key;
    final Bitmap bitmap;
    MainThreadDeliver(ImageLoader2 loader, String key, Bitmap bitmap) {
        this.loader = loader;
        this.key = key;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        loader.deliver(this.key, this.bitmap);
    }
}
