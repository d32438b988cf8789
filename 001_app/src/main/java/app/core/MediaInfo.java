package app.core;

/**
 * Image cache settings that ServiceLocator hands to configureImagePipeline: the cache base
 * directory, the main and small-image cache directory names, and their sizes in bytes on normal,
 * low and very low disk space.
 */
public interface MediaInfo {
  /** Base directory of both disk caches. */
  String getMimeType();

  /** Directory name of the main disk cache. */
  String getFileName();

  /** Directory name of the small-image disk cache. */
  String getFilePath();

  /** Main cache size. */
  int getLoopCount();

  /** Main cache size on low disk space. */
  int getSizeBytes();

  /** Main cache size on very low disk space. */
  int getWidth();

  /** Small-image cache size. */
  int getHeight();

  /** Small-image cache size on low disk space. */
  int getFrameCount();

  /** Small-image cache size on very low disk space. */
  int getDurationMs();
}
