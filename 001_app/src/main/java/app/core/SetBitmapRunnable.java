/*
 * Runs on the main thread and sets the copied bitmap on the subscriber's target ImageView.
 */
package app.core;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {

  final ImageViewSubscriber subscriber;
  final Bitmap bitmap;

  SetBitmapRunnable(ImageViewSubscriber imageViewSubscriber, Bitmap bitmapCopy) {
    this.subscriber = imageViewSubscriber;
    this.bitmap = bitmapCopy;
  }

  @Override public void run() {
    subscriber.target.setImageBitmap(bitmap);
  }
}
