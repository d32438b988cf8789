/*
 * Runnable that shows a ready bitmap on an AsyncImageView, marked as coming from the memory cache
 * and shown without animation, tagged with its request time.
 */
package app.core;

import android.graphics.Bitmap;

import com.brarofen.image.view.AsyncImageView;

public class BitmapSetTask implements Runnable {

  final AsyncImageView view;
  final Bitmap bitmap;
  final long requestTime;

  public BitmapSetTask(AsyncImageView view, Bitmap bitmap, long requestTime) {
    this.view = view;
    this.bitmap = bitmap;
    this.requestTime = requestTime;
  }

  public void run() {
    AsyncImageView.applyBitmap(view, bitmap, true, false, requestTime);
  }
}
