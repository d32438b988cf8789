package com.brarofen.ripple_framework.download;

import com.brarofen.api.proto.ContentTypeEnum;

import java.io.File;

/**
 * Chooses where a download is saved.
 */
public final class StorageUtil {

  private StorageUtil() {
  }

  public static class GenerateSaveFileException extends Exception {
    public GenerateSaveFileException(String message) {
      super(message);
    }
  }

  /**
   * A path in storageDir for fileName that no file has yet: "name.ext", else "name-1.ext",
   * "name-2.ext"... The other arguments describe the download and do not change the path.
   */
  public static String generateSaveFilePath(String title, String fileName, String mimeType,
      ContentTypeEnum.ContentType contentType, String category, long totalBytes, String storageDir)
      throws GenerateSaveFileException {
    if (fileName == null || storageDir == null) {
      throw new GenerateSaveFileException("no file name or storage dir");
    }
    File dir = new File(storageDir);
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new GenerateSaveFileException("cannot create " + storageDir);
    }
    int dot = fileName.lastIndexOf('.');
    String base = dot > 0 ? fileName.substring(0, dot) : fileName;
    String ext = dot > 0 ? fileName.substring(dot) : "";
    File file = new File(dir, fileName);
    for (int i = 1; file.exists(); i++) {
      file = new File(dir, base + "-" + i + ext);
    }
    return file.getPath();
  }
}
