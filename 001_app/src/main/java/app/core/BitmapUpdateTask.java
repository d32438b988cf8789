/*
 * Runnable posted to a handler: when run, it sets the given bitmap on the subscriber's image view,
 * then, only if the subscriber has a listener, reports the source bitmap to it as a loaded result
 * with null image info.
 */
package app.core;

import android.graphics.Bitmap;

class BitmapUpdateTask implements Runnable {
    final ImageViewSubscriber2 subscriber;
    final Bitmap bitmap;
    final Bitmap sourceBitmap;

    BitmapUpdateTask(ImageViewSubscriber2 subscriber, Bitmap bitmap, Bitmap sourceBitmap) {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
        this.sourceBitmap = sourceBitmap;
    }

    @Override
    public void run() {
        subscriber.imageView.setImageBitmap(bitmap);
        if (subscriber.listener != null) {
            subscriber.listener.onLoaded(subscriber.imageView, null, new ImageLoader.ImageResult(sourceBitmap));
        }
    }
}
