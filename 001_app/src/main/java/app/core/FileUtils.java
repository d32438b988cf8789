package app.core;

import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {

  private FileUtils() {
  }

  public static boolean exists(String path) {
    return !TextUtils.isEmpty(path) && new File(path).exists();
  }

  /**
   * Deletes the file, or the directory with everything in it. True when nothing is left.
   */
  public static boolean deleteFile(String path) {
    return !TextUtils.isEmpty(path) && delete(new File(path));
  }

  private static boolean delete(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        delete(child);
      }
    }
    return file.delete() || !file.exists();
  }

  /**
   * Free bytes on the file system that holds path, or 0 when path does not exist or cannot be
   * read.
   */
  public static long getAvailableBytes(String path) {
    try {
      if (exists(path)) {
        return new StatFs(path).getAvailableBytes();
      }
    } catch (Exception e) {
      // unreadable: report no space
    }
    return 0;
  }
}
