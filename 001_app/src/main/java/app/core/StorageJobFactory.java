/*
 * Creates StorageFetchJobs for loadFromStorage. The key is the bare url, the same form the disk
 * and network factories use.
 */
package app.core;

class StorageJobFactory implements ImageLoader2.JobFactory {

    final ImageLoader2 loader;
    final String url;

    StorageJobFactory(ImageLoader2 loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public ImageLoader2.FetchJob createJob(ImageLoader2.BitmapCallback bitmapCallback) {
        return loader.new StorageFetchJob(url, bitmapCallback);
    }

    @Override
    public String getKey() {
        return this.url;
    }
}
