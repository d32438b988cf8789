/*
 * Creates NetworkFetchJobs for loadFromNetwork. The key is the bare url with no size, so one job
 * serves every caller asking for that url.
 */
package app.core;

class NetworkJobFactory implements ImageLoader2.JobFactory {

    final ImageLoader2 loader;
    final String url;

    NetworkJobFactory(ImageLoader2 loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public ImageLoader2.FetchJob createJob(ImageLoader2.BitmapCallback callback) {
        return loader.new NetworkFetchJob(this.url, callback);
    }

    @Override
    public String getKey() {
        return this.url;
    }
}
