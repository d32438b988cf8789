package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brarofen.ripple_framework.download.DownloadManager;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.common.WriterCallbacks;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The image cache set-up ModuleHost runs at start: building the initializer makes it the current
 * ServiceLocator, starts Fresco with the two disk caches the host's settings name, and registers
 * the download service.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheInitializerTest {

  /** Cache settings shaped like ModuleHost.ImageConfig, under a folder of the test's own. */
  static final class Settings implements MediaInfo {
    final File base;

    Settings(File base) {
      this.base = base;
    }

    @Override public String getMimeType() { return base.getPath(); }
    @Override public String getFileName() { return "rs_fresco_images"; }
    @Override public String getFilePath() { return "rs_persistence_images"; }
    @Override public int getLoopCount() { return 16 * 1024 * 1024; }
    @Override public int getSizeBytes() { return 4 * 1024 * 1024; }
    @Override public int getWidth() { return 2 * 1024 * 1024; }
    @Override public int getHeight() { return 16 * 1024 * 1024; }
    @Override public int getFrameCount() { return 8 * 1024 * 1024; }
    @Override public int getDurationMs() { return 4 * 1024 * 1024; }
  }

  @Test
  public void hostSetupGivesFrescoBothCachesAndTheLocatorItsServices() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    AppContext.setAppContext(app);
    File base = new File(app.getCacheDir(), "image/snaplock");

    ImageCacheInitializer locator = new ImageCacheInitializer(app, null, new Settings(base));

    assertSame(locator, ServiceLocator.getInstance());
    assertSame(app, locator.getContext());
    assertTrue(locator.getService("download") instanceof DownloadManager);
    assertNotNull(Fresco.getImagePipeline());

    ImagePipelineFactory factory = ImagePipelineFactory.getInstance();
    FileBinaryResource main = (FileBinaryResource) factory.getMainDiskStorageCache()
        .insert(new SimpleCacheKey("main"), WriterCallbacks.from(new byte[] {1, 2, 3}));
    FileBinaryResource small = (FileBinaryResource) factory.getSmallImageDiskStorageCache()
        .insert(new SimpleCacheKey("small"), WriterCallbacks.from(new byte[] {4}));
    assertTrue(main.getFile().getPath(),
        main.getFile().getPath().startsWith(new File(base, "rs_fresco_images").getPath()));
    assertTrue(small.getFile().getPath(),
        small.getFile().getPath().startsWith(new File(base, "rs_persistence_images").getPath()));
    assertEquals(3, main.size());
  }
}
