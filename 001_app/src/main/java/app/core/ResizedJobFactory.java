/*
 * Creates ResizedFetchJobs for getThumbnail. The key from buildKey includes the size, so a url at
 * 100x100 and at 200x200 gets two jobs and two cache entries, while equal sizes share one batch.
 */
package app.core;

class ResizedJobFactory implements ImageLoader2.JobFactory {

    final ImageLoader2 loader;
    final String url;
    final int width;
    final int height;

    ResizedJobFactory(ImageLoader2 loader, String url, int width, int height) {
        this.loader = loader;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public ImageLoader2.FetchJob createJob(ImageLoader2.BitmapCallback bitmapCallback) {
        return loader.new ResizedFetchJob(url, this.width, this.height, bitmapCallback);
    }

    @Override
    public String getKey() {
        return ImageLoader2.buildKey(url, width, height);
    }
}
