/*
 * Pipeline subscriber that copies each delivered bitmap and posts a BitmapUpdateTask with the copy
 * to the given handler, so the view update and the listener call run on that handler's thread.
 * Failures go to the listener, if there is one, directly on whichever thread calls onFailureImpl,
 * with a null result.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

class ImageViewSubscriber2 extends BaseBitmapDataSubscriber {
    final ImageLoader loader;
    final Handler handler;
    final ImageView imageView;
    final ImageLoader.LoadListener listener;

    ImageViewSubscriber2(ImageLoader loader, Handler handler, ImageView imageView, ImageLoader.LoadListener listener) {
        this.loader = loader;
        this.handler = handler;
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public void onNewResultImpl(final Bitmap bitmap) {
        // A null result is dropped, so neither the view nor the listener hears of it.
        if (bitmap == null) return;
        // The handler shows the copy later, after this call returns. The listener receives
        // the same copy.
        final Bitmap newBitmap = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
        handler.post(new BitmapUpdateTask(this, newBitmap, newBitmap));
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        if (listener != null) {
            listener.onLoaded(imageView, null, null);
        }
    }
}
