/*
 * Sets up Fresco's image pipeline over an OkHttp client with a main and a small-image disk cache,
 * taking each cache's directory, folder name and three size limits from the given MediaInfo. The
 * constructor passes everything to ServiceLocator, and configureImagePipeline builds both caches
 * and initializes Fresco with them.
 */
package app.core;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;

public class ImageCacheInitializer extends ServiceLocator {

  public ImageCacheInitializer(Context context, AppConfigProvider appConfigProvider, MediaInfo config) {
    super(context, appConfigProvider, config);
  }

  @Override
  protected void configureImagePipeline(MediaInfo config) {
    OkHttpClient okHttpClient = new OkHttpClient();

    // The main cache's normal, low-disk and very-low-disk limits come from loop count, size in
    // bytes and width, and DiskCacheConfig reads them as byte counts.
    DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(AppContext.getContext())
        .setBaseDirectoryPath(new File(config.getMimeType()))
        .setBaseDirectoryName(config.getFileName())
        .setMaxCacheSize(config.getLoopCount())
        .setMaxCacheSizeOnLowDiskSpace(config.getSizeBytes())
        .setMaxCacheSizeOnVeryLowDiskSpace(config.getWidth())
        .build();

    // This cache shares the main cache's base path but uses the folder from getFilePath, with
    // limits from height, frame count and duration.
    DiskCacheConfig smallImageDiskCacheConfig = DiskCacheConfig.newBuilder(AppContext.getContext())
        .setBaseDirectoryPath(new File(config.getMimeType()))
        .setBaseDirectoryName(config.getFilePath())
        .setMaxCacheSize(config.getHeight())
        .setMaxCacheSizeOnLowDiskSpace(config.getFrameCount())
        .setMaxCacheSizeOnVeryLowDiskSpace(config.getDurationMs())
        .build();

    ImagePipelineConfig pipelineConfig = OkHttpImagePipelineConfigFactory
        .newBuilder(AppContext.getContext(), okHttpClient)
        .setMainDiskCacheConfig(diskCacheConfig)
        .setSmallImageDiskCacheConfig(smallImageDiskCacheConfig)
        .build();

    Fresco.initialize(AppContext.getContext(), pipelineConfig);
  }
}
