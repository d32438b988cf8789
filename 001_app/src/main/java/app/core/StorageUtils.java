/*
 * Storage helpers: a low-storage check, the free bytes on a path's file system, and a writability
 * test that creates and deletes a temporary subdirectory.
 */
package app.core;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

/**
 * 一些存储相关的工具方法
 *
 */
public class StorageUtils {
  public static LowStorageCheck createLowStorageCheck() {
    return new DefaultLowStorageCheck();
  }

  public interface LowStorageCheck {
    boolean isLowStorage();
  }

  public static class DefaultLowStorageCheck implements LowStorageCheck {

    @Override
    public boolean isLowStorage() {
      // 256 << 20 is 256 MiB. Storage counts as low only when the data partition has less than
      // that free and external storage is mounted.
      return (DefaultLowStorageCheck.availableBytes() < 256 << 20) &&
          Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static long availableBytes() {
      StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
      // Widened to long before multiplying so the product cannot overflow int; for example,
      // 1000000 blocks of 4096 bytes gives 4096000000.
      return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
    }
  }

  /**
   * 获取给定路径所在文件系统的可用空间(单位byte)
   * @param path 磁盘上已存在的路径
   * @return 返回可用空间 (出错的时候返回0)
   */
  public static long getAvailableBytes(String path) {
    try {
      if (!TextUtils.isEmpty(path) && new File(path).exists()) {
        StatFs statFs = new StatFs(path);
        return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
      }
    } catch (Exception e) {
      // ignore exception here
    }
    return 0;
  }

  /**
   * 判断目录是否可写, 这个方法用于替换File.canWrite()
   * 通过在目录下创建并删除一个临时子目录来判断.
   * warning: 每次使用仍然会有IO操作，仅仅是mkdir的IO操作,该方法不适用与方法内的频繁调用.
   * @param dir 要判断权限的目录
   * @return 临时子目录能创建并删除时返回true
   */
  public static boolean isDirWritable(final File dir) {
    if (!dir.exists()) {
      return false; //does not exist
    }
    // A name based on the current milliseconds makes a clash with an existing entry unlikely. If
    // mkdir fails, the directory counts as not writable.
    File leaf = new File(dir, "." + System.currentTimeMillis());
    boolean writable = leaf.mkdir();
    if (writable) {
      // The directory counts as writable only if the probe directory can also be removed.
      return leaf.delete();
    }

    return writable;
  }
}
