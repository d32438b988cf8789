/*
 * Load listener that applies the loaded bitmap to the view and leaves the load status untouched.
 * It uses the loader's memory-cache flag, plus the animate flag and request time given at
 * construction.
 */
package app.core;

import android.graphics.Bitmap;

import com.brarofen.image.view.AsyncImageView;

public class ViewImageCallback implements ImageLoadListener {

  final AsyncImageView view;
  final boolean animate;
  final long requestTime;

  public ViewImageCallback(AsyncImageView view, boolean animate, long requestTime) {
    this.view = view;
    this.animate = animate;
    this.requestTime = requestTime;
  }

  public void onLoaded(Bitmap bitmap, boolean fromMemoryCache) {
    AsyncImageView.applyBitmap(view, bitmap, fromMemoryCache, animate, requestTime);
  }

}
