/*
 * Creates DiskFetchJobs for loadFromDisk. The key is the bare url, so every request for that url
 * shares one batch and one cache entry.
 */
package app.core;

class DiskJobFactory implements ImageLoader2.JobFactory {

    final ImageLoader2 loader;
    final String url;

    DiskJobFactory(ImageLoader2 loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public ImageLoader2.FetchJob createJob(ImageLoader2.BitmapCallback bitmapCallback) {
        return loader.new DiskFetchJob(this.url, bitmapCallback);
    }

    @Override
    public String getKey() {
        return url;
    }
}
