package com.brarofen.ripple_framework;

import java.io.File;

import app.core.AppContext;

/**
 * Framework-wide settings.
 */
public final class Config {

  private Config() {
  }

  /**
   * Where downloads are saved: the "download" folder of the app's external files, or of its
   * internal files when there is no external storage.
   */
  public static String getStorageDir() {
    File dir = AppContext.getContext().getExternalFilesDir(null);
    if (dir == null) {
      dir = AppContext.getContext().getFilesDir();
    }
    return new File(dir, "download").getPath();
  }
}
