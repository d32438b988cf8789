/*
 * Executor body of a StorageFetchJob: it loads an APK icon for the job's url from diskStore and
 * passes the result to the callback, which sends it through deliver.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

class StorageLoadCallable implements Callable {
    final ImageLoader2.StorageFetchJob job;

    StorageLoadCallable(ImageLoader2.StorageFetchJob job) {
        this.job = job;
    }

    @Override
    public Object call() {
        return loadAndDeliver();
    }

    public Void loadAndDeliver() {
        Bitmap bitmap = job.loader.diskStore.loadApkIcon(job.url);
        job.callback.onBitmap(bitmap);
        return null;
    }
}
