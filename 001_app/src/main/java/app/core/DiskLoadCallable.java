/*
 * Executor body of a DiskFetchJob: it loads the app icon for the job's url from diskStore and
 * hands whatever comes back to the job's callback, which routes it through deliver.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

/**
 * 通过diskStore加载图片并回调结果
 */
class DiskLoadCallable implements Callable {
    final ImageLoader2.DiskFetchJob job;

    DiskLoadCallable(ImageLoader2.DiskFetchJob job) {
        this.job = job;
    }

    @Override
    public Object call() {
        return loadAndDeliver();
    }

    public Void loadAndDeliver() {
        Bitmap loadImage = job.loader.diskStore.loadAppIcon(job.url);
        job.callback.onBitmap(loadImage);
        return null;
    }
}
