/*
 * Keeps decoded bitmaps in a byte-sized LRU keyed by URL or cache key. It serves both as the
 * CachePutListener target and as the ImageLoader3 bitmap store, and that store's get and put
 * delegate to the same two methods.
 */
package app.core;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public final class BitmapLruCache implements CachePutListener, ImageLoader3.BitmapCacheStore {

  private LruCache<String, CacheEntry> cache = new BitmapSizeCache();

  static class CacheEntry {
    Bitmap bitmap;
    private long timestamp;

    private CacheEntry() {}
  }

  public Bitmap getCachedBitmap(String url) {
    CacheEntry entry = cache.get(url);
    if (entry == null) {
      return null;
    }
    // A hit refreshes the entry's timestamp, and LruCache.get also marks the entry as most
    // recently used.
    entry.timestamp = System.currentTimeMillis();
    return entry.bitmap;
  }

  public void onPut(String key, Bitmap bitmap) {
    CacheEntry entry = new CacheEntry();
    entry.bitmap = bitmap;
    entry.timestamp = System.currentTimeMillis();

    cache.put(key, entry);
  }

  // -------- ImageLoader3.BitmapCacheStore implementations -------

  public Bitmap get(String key) {
    return getCachedBitmap(key);
  }

  public void put(String key, Bitmap bitmap) {
    onPut(key, bitmap);
  }


}
