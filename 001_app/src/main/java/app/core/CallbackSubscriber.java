/*
 * Receives decoded bitmaps from the image pipeline on the loader's worker executor and posts a
 * copy to the main thread, where a CallbackRunnable hands it to the request's BitmapCallback. A
 * null result or a failure never calls back.
 */
package app.core;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

class CallbackSubscriber extends BaseBitmapDataSubscriber {

  final ImageLoader imageLoader;
  final ImageLoader.BitmapCallback callback;

  CallbackSubscriber(ImageLoader imageLoader, ImageLoader.BitmapCallback callback) {
    this.imageLoader = imageLoader;
    this.callback = callback;
  }

  @Override protected void onNewResultImpl(Bitmap bitmap) {
    if (bitmap == null) {
      return;
    }
    // Copy the bitmap before handing it to the main thread.
    final Bitmap bitmapCopy = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
    imageLoader.mainHandler.post(new CallbackRunnable(this, bitmapCopy));
  }

  @Override protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {}
}
