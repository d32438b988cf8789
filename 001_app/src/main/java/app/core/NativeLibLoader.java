package app.core;

import android.content.Context;

import java.io.File;

/**
 * Loads a native library by its short name ("foo" for libfoo.so): first from the system library
 * path, then from the app's own native library directory.
 */
public class NativeLibLoader {

  /**
   * Throws UnsatisfiedLinkError when the library is found in neither place.
   */
  public static void load(Context context, String libName) {
    try {
      System.loadLibrary(libName);
    } catch (UnsatisfiedLinkError e) {
      File lib = new File(context.getApplicationInfo().nativeLibraryDir,
          System.mapLibraryName(libName));
      if (!lib.isFile()) {
        throw e;
      }
      System.load(lib.getAbsolutePath());
    }
  }
}
