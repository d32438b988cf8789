/*
 * Runs on the main thread and passes the bitmap copy to the subscriber's callback, doing nothing
 * when that callback is null.
 */
package app.core;

import android.graphics.Bitmap;

class CallbackRunnable implements Runnable {

  final CallbackSubscriber subscriber;
  final Bitmap bitmap;

  CallbackRunnable(CallbackSubscriber callbackSubscriber, Bitmap bitmapCopy) {
    this.subscriber = callbackSubscriber;
    this.bitmap = bitmapCopy;
  }

  @Override public void run() {
    if (subscriber.callback != null) {
      subscriber.callback.onBitmapReady(bitmap);
    }
  }
}
