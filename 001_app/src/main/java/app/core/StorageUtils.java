package app.core;

import android.os.Environment;
import android.os.StatFs;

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
      // 256 << 20 is 268,435,456 bytes (256 MiB) free on the internal data partition. It also
      // counts as low only if external storage is mounted.
      return (DefaultLowStorageCheck.availableBytes() < 256 << 20) &&
          Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static long availableBytes() {
      StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
      // Cast to long before multiplying so blocks times block size cannot overflow int.
      return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
    }
  }
}
