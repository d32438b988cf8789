/*
 * Pipeline postprocessor that limits decoded bitmaps to 4096 pixels on each side while keeping the
 * aspect ratio. A bitmap within the limit goes to the base class implementation unchanged; an
 * oversized one is scaled, then copied into a bitmap from the pipeline's factory, which is what
 * the caller receives.
 */
package app.core;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

class DownscalePostprocessor extends BasePostprocessor {
    final ImageLoader loader;

    DownscalePostprocessor(ImageLoader loader) {
        this.loader = loader;
    }

    // Scales bitmaps larger than 4096 px on either side down to fit within 4096 px.
    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap,
                                              PlatformBitmapFactory bitmapFactory) {
        if (sourceBitmap.getWidth() > 4096 || sourceBitmap.getHeight() > 4096) {
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            int bound = 4096;
            // The compound assignment truncates the scaled float to int, e.g. 8192x3000 becomes
            // 4096x1500; the second check handles a side that is still too long, e.g. 2000x10000
            // becomes 819x4096.
            if (width > bound) {
                height *= (float) bound / width;
                width = bound;
            }
            if (height > bound) {
                width *= (float) bound / height;
                height = bound;
            }
            Bitmap bm = Bitmap.createScaledBitmap(sourceBitmap, width, height, true);
            // The caller gets its own clone of the reference, so closing bitmapRef in finally
            // drops only this method's hold on the factory bitmap.
            final CloseableReference<Bitmap> bitmapRef =
                    bitmapFactory.createBitmap(width, height);
            try {
                process(bitmapRef.get(), bm);
                return CloseableReference.cloneOrNull(bitmapRef);
            } finally {
                CloseableReference.closeSafely(bitmapRef);
            }
        }
        return super.process(sourceBitmap, bitmapFactory);
    }

}
