/*
 * Controller listener that turns drawee load outcomes for one image view into LoadListener calls.
 * A final image reports its info together with a result built from only its width and height. A
 * failure reports null info and a null result, and with no listener set every callback returns
 * without effect.
 */
package app.core;

import android.graphics.drawable.Animatable;
import android.widget.ImageView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class ImageViewListener extends BaseControllerListener {
    final ImageLoader loader;
    final ImageLoader.LoadListener listener;
    final ImageView imageView;

    ImageViewListener(ImageLoader loader, ImageLoader.LoadListener listener, ImageView imageView) {
        this.loader = loader;
        this.listener = listener;
        this.imageView = imageView;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        onImageReady(id, (ImageInfo) imageInfo, animatable);
    }

    public void onImageReady(String id, ImageInfo imageInfo, Animatable animatable) {
        if (listener == null) return;
        // Null info still counts as a completed load, passed on with a null result rather than
        // treated as a failure.
        if (imageInfo == null) {
            listener.onLoaded(imageView, imageInfo, null);
        } else {
            listener.onLoaded(imageView, imageInfo, new ImageLoader.ImageResult(imageInfo.getWidth(), imageInfo.getHeight()));
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        if (listener == null) return;
        listener.onLoaded(imageView, null, null);
    }
}
