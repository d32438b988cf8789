package app.core;

import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

/**
 * 一些存储相关的工具方法
 *
 */
public final class StorageUtils {

    /**
     * 获取给定路径所在文件系统的可用空间(单位byte)
     * @param path 磁盘上已存在的路径
     * @return 返回可用空间 (出错的时候返回0)
     */
    public static long getAvailableBytes(String path) {
        try {
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                StatFs statFs = new StatFs(path);
                // The cast to long makes the multiply 64-bit, so 1,000,000 blocks of 4096 bytes
                // gives 4,096,000,000 without int overflow.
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
        // A leading dot plus the current millis gives a hidden probe name; mkdir returns false if
        // it already exists.
        File leaf = new File(dir, "." + System.currentTimeMillis());
        boolean writable = leaf.mkdir();
        if (writable) {
            // Counts as writable only if the probe directory is also removed again.
            return leaf.delete();
        }

        return writable;
    }

}
