package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap conversion and saving.
 */
public final class BitmapFactoryUtils {

  private BitmapFactoryUtils() {
  }

  /**
   * The drawable as a bitmap: a BitmapDrawable's own bitmap, else the drawable drawn at its
   * intrinsic size (1x1 when it has none).
   */
  public static Bitmap drawableToBitmap(Drawable drawable) {
    if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
      return ((BitmapDrawable) drawable).getBitmap();
    }
    int width = Math.max(drawable.getIntrinsicWidth(), 1);
    int height = Math.max(drawable.getIntrinsicHeight(), 1);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    return bitmap;
  }

  /**
   * Writes the bitmap to file in format at full quality, creating the parent directory. False if
   * it could not be written.
   */
  public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
    File parent = file.getParentFile();
    if (parent != null && !parent.exists() && !parent.mkdirs()) {
      return false;
    }
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(file);
      return bitmap.compress(format, 100, out);
    } catch (IOException e) {
      return false;
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          // already written or failed
        }
      }
    }
  }
}
