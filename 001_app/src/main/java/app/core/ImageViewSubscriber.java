/*
 * Receives a decoded bitmap for a plain ImageView on the loader's worker executor and posts a copy
 * to the main thread, where SetBitmapRunnable sets it on the target view. A null result or a
 * failure leaves the view's placeholder showing.
 */
package app.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

class ImageViewSubscriber extends BaseBitmapDataSubscriber {

  final ImageLoader imageLoader;
  final ImageView target;
  ImageViewSubscriber(ImageLoader imageLoader, ImageView image) {
    this.imageLoader = imageLoader;
    this.target = image;
  }

  @Override protected void onNewResultImpl(Bitmap bitmap) {
    if (bitmap == null) {
      return;
    }
    // Copy the bitmap before handing it to the main thread.
    final Bitmap bitmapCopy = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
    imageLoader.mainHandler.post(new SetBitmapRunnable(this, bitmapCopy));
  }

  @Override protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {}
}
