/*
 * Executor body of a ResizedFetchJob: it loads a file thumbnail from diskStore, bounded by the
 * job's width and height, and hands the bitmap to the job's callback for delivery.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

class ResizedLoadCallable implements Callable {
    final ImageLoader2.ResizedFetchJob job;

    ResizedLoadCallable(ImageLoader2.ResizedFetchJob job) {
        this.job = job;
    }

    @Override
    public Object call() {
        return loadAndDeliver();
    }

    public Void loadAndDeliver() {
        Bitmap bitmap = job.loader.diskStore.loadFileThumbnail(this.job.url, job.width, job.height);
        job.callback.onBitmap(bitmap);
        return null;
    }
}
