/*
 * Adapts the view's load callback to the loader's listener: a non-null bitmap is wrapped in an
 * ImageResult, a null bitmap is passed on as a null result, and image info is null in both cases.
 */
package app.core;

import android.graphics.Bitmap;

import com.brarofen.ripple_framework.view.SmartImageView;

class ImageLoadBridge implements SmartImageView.ImageLoadCallback {
    final ImageLoader loader;
    final ImageLoader.LoadListener listener;

    ImageLoadBridge(ImageLoader loader, ImageLoader.LoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onImageLoaded(SmartImageView view, Bitmap result) {
        if (result != null) {
            listener.onLoaded(view, null, new ImageLoader.ImageResult(result));
        } else {
            listener.onLoaded(view, null, null);
        }
    }
}
