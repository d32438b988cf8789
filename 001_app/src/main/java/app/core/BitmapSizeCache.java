/*
 * Sizes each LRU entry by its bitmap's bytes, rowBytes times height, e.g. 400 * 50 = 20000 for a
 * 100x50 ARGB_8888 bitmap.
 */
package app.core;

import android.support.v4.util.LruCache;

class BitmapSizeCache extends LruCache<String, BitmapLruCache.CacheEntry> {

  @Override
  protected int sizeOf(String key, BitmapLruCache.CacheEntry value) {
    return entrySize(key, value);
  }

  protected int entrySize(String key, BitmapLruCache.CacheEntry value) {
    return value.bitmap.getRowBytes() * value.bitmap.getHeight();
  }

  protected BitmapSizeCache() {
    super(Integer.MAX_VALUE);
  }
}
