/*
 * On load, it first sets the view's status to FINISHED. It then applies the bitmap with the
 * loader's memory-cache flag plus the animate flag and request time stored here.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brarofen.image.view.AsyncImageView;

public class ViewImageFinishCallback implements ImageLoadListener {

  final AsyncImageView view;
  final boolean animate;
  final long requestTime;

  public ViewImageFinishCallback(AsyncImageView view, boolean animate, long requestTime) {
    this.view = view;
    this.animate = animate;
    this.requestTime = requestTime;
  }

  public void onLoaded(Bitmap bitmap, boolean fromMemoryCache) {
    AsyncImageView.setLoadStatus(view, AsyncTask.Status.FINISHED);
    AsyncImageView.applyBitmap(view, bitmap, fromMemoryCache, animate, requestTime);
  }
}
