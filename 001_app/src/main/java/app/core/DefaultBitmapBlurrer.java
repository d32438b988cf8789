package app.core;

import android.graphics.Bitmap;

/**
 * Blurs on the CPU: three horizontal and vertical box-blur passes, which together come close to a
 * Gaussian blur of the given radius. The source is left as it is; the result is a new bitmap.
 */
class DefaultBitmapBlurrer implements BitmapBlurrer {

  @Override
  public Bitmap blur(Bitmap src, float blurriness) {
    int radius = Math.max(1, Math.round(blurriness / 3));
    int w = src.getWidth();
    int h = src.getHeight();
    int[] pixels = new int[w * h];
    int[] buffer = new int[w * h];
    src.getPixels(pixels, 0, w, 0, 0, w, h);
    for (int pass = 0; pass < 3; pass++) {
      boxBlur(pixels, buffer, w, h, radius, true);
      boxBlur(buffer, pixels, w, h, radius, false);
    }
    Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    result.setPixels(pixels, 0, w, 0, 0, w, h);
    return result;
  }

  /**
   * Averages each pixel with its radius neighbours along rows (horizontal) or columns, clamping
   * at the edges, from in to out.
   */
  private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
    int lines = horizontal ? h : w;
    int length = horizontal ? w : h;
    int window = radius * 2 + 1;
    for (int line = 0; line < lines; line++) {
      int a = 0, r = 0, g = 0, b = 0;
      for (int i = -radius; i <= radius; i++) {
        int p = in[index(line, clamp(i, length), w, horizontal)];
        a += p >>> 24;
        r += (p >> 16) & 0xff;
        g += (p >> 8) & 0xff;
        b += p & 0xff;
      }
      for (int i = 0; i < length; i++) {
        out[index(line, i, w, horizontal)] =
            ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
        int leaving = in[index(line, clamp(i - radius, length), w, horizontal)];
        int entering = in[index(line, clamp(i + radius + 1, length), w, horizontal)];
        a += (entering >>> 24) - (leaving >>> 24);
        r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
        g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
        b += (entering & 0xff) - (leaving & 0xff);
      }
    }
  }

  private static int clamp(int i, int length) {
    return i < 0 ? 0 : (i >= length ? length - 1 : i);
  }

  private static int index(int line, int i, int w, boolean horizontal) {
    return horizontal ? line * w + i : i * w + line;
  }
}
