package app.core;

import java.io.File;
import java.io.FileFilter;

/**
 * Picks the self-update packages left in the screen folder by earlier updates: every file but the
 * one the current update downloads to.
 */
final class ScreenFileFilter implements FileFilter {
  final SelfUpdateTask task;

  ScreenFileFilter(SelfUpdateTask task) {
    this.task = task;
  }

  @Override
  public boolean accept(File file) {
    return file.isFile()
        && !file.getAbsolutePath().equals(new File(AppDownloader.getScreenPath(task.url)).getAbsolutePath());
  }
}
