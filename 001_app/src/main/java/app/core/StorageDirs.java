/*
 * Resolves a hidden config directory under the storage root and creates it when needed. It also
 * reports whether storage is available.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.base.storage.StorageManager;

import java.io.File;

public class StorageDirs {

  public static String getConfigDir() {
    String path = StorageManager.getInstance().getStorageRoot();
    // The result is null when no root is known or the directory cannot be created. Otherwise it is
    // the path, with a trailing slash.
    if (!TextUtils.isEmpty(path)) {
      String dir = path + "/wandoujia/.config/";
      File dirFile = new File(dir);
      if (!dirFile.exists()) {
        if (!dirFile.mkdirs()) {
          return null;
        }
      }
      return dir;
    }
    return null;
  }

  public static boolean isStorageReady() {
    return StorageManager.getInstance().isStorageAvailable() ? true : false;
  }

}
