/*
 * Writes one bitmap into the loader's memory cache under a key when the executor runs it, so
 * loadResource can return without waiting for the write. Its result is always null.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

class CacheWriteCallable implements Callable {
    final ImageLoader2 loader;
    final String key;
    final Bitmap bitmap;

    CacheWriteCallable(ImageLoader2 loader, String key, Bitmap bitmap) {
        this.loader = loader;
        this.key = key;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() {
        return writeToCache();
    }

    public Bitmap writeToCache() {
        CacheWriter.write(this.loader.memoryCache, this.key, this.bitmap);
        return null;
    }
}
