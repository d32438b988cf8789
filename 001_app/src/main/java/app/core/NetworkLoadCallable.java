/*
 * Executor body of a NetworkFetchJob: it asks diskStore for a video thumbnail of the job's url and
 * passes whatever comes back to the job's callback, which forwards it to deliver.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

class NetworkLoadCallable implements Callable {
    final ImageLoader2.NetworkFetchJob job;

    NetworkLoadCallable(ImageLoader2.NetworkFetchJob job) {
        this.job = job;
    }

    @Override
    public Object call() {
        return loadAndDeliver();
    }

    public Void loadAndDeliver() {
        Bitmap bitmap = job.loader.diskStore.loadVideoThumbnail(this.job.url);
        job.callback.onBitmap(bitmap);
        return null;
    }
}
