/*
 * Accepts directory entries whose name ends in ".jpg", compared case-sensitively.
 */
package app.core;

import java.io.File;
import java.io.FilenameFilter;

final class JpgFilenameFilter implements FilenameFilter {
  @Override
  public boolean accept(File dir, String filename) {
    return !filename.isEmpty() && filename.endsWith(".jpg");
  }
}
