package app.core;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public final class IoUtils {

  private IoUtils() {
  }

  /**
   * Closes the stream, ignoring a null argument and any IOException from close.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
      // ignored
    }
  }
}
