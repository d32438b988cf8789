/*
 * Queues each cache write as a CachePutTask on one static executor that all callers of write
 * share.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.concurrent.Executor;

public final class CacheWriter {

  private static final Executor executor = new ExecutorPool(1, 60000L);

  public static void write(CachePutListener cache, String key, Bitmap bitmap) {
    executor.execute(new CachePutTask(cache, key, bitmap));
  }
}
