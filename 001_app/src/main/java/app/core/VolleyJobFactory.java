/*
 * Creates VolleyFetchJobs for ImageLoader2.get. The key from buildKey carries the size, so each
 * url-and-size pair gets its own batch, and the job passes width and height on to ImageLoader3 as
 * request bounds.
 */
package app.core;

class VolleyJobFactory implements ImageLoader2.JobFactory {

    final ImageLoader2 loader;
    final String url;
    final int width;
    final int height;

    VolleyJobFactory(ImageLoader2 loader, String url, int width, int height) {
        this.loader = loader;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public ImageLoader2.FetchJob createJob(ImageLoader2.BitmapCallback callback) {
        return loader.new VolleyFetchJob(url, width, height, callback);
    }

    @Override
    public String getKey() {
        return ImageLoader2.buildKey(url, width, height);
    }
}
