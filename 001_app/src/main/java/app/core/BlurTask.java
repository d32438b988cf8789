/*
 * Wraps a DefaultBitmapBlurrer around one source bitmap; each blur call blurs that source again
 * with the given int as blurriness and keeps the latest result.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BlurTask {
  final static int CORE_COUNT = Runtime.getRuntime().availableProcessors();
  final static ExecutorService EXECUTOR = Executors.newFixedThreadPool(CORE_COUNT);
  private final BitmapBlurrer blurrer;
  private final Bitmap source;
  private Bitmap result;

  public BlurTask(Bitmap src) {
    this.source = src;
    blurrer = new DefaultBitmapBlurrer();
  }

  public Bitmap blur(int mScrollY) {
    result = blurrer.blur(source, mScrollY);
    return result;
  }
}
