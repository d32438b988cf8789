/*
 * Runnable that carries a key and a bitmap, so that a later run hands them to the cache's onPut.
 */
package app.core;

import android.graphics.Bitmap;

final class CachePutTask implements Runnable {

  final CachePutListener cache;
  final String key;
  final Bitmap bitmap;

  CachePutTask(CachePutListener cache, String key, Bitmap bitmap) {
    this.cache = cache;
    this.key = key;
    this.bitmap = bitmap;
  }

  public void run() {
    cache.onPut(key, bitmap);
  }
}
