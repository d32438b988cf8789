package com.brarofen.ripple_framework.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.download2.DownloadRequestParam;
import com.brarofen.ripple_framework.event.DownloadDBEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppContext;
import app.core.DownloadRequest;
import de.greenrobot.event.EventBus;
import stubs.server.StandInServer;

/**
 * Daily wallpapers downloaded one after the other: the second waits behind the first and is
 * paused, the first is canceled; a new manager (a restart) reads both states back from the
 * download database, and resuming the paused one there saves the whole file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadRestartTest {
  private static final String HOST = "imgcdn.gallery.example";
  /** Status of each record as last written to the download database, by URL. */
  private final Map<String, DownloadInfo.Status> written = new ConcurrentHashMap<>();

  public void onEvent(DownloadDBEvent event) {
    for (DownloadInfo info : event.downloadInfos) {
      written.put(info.nativeInfo.requestParam.url, info.status);
    }
  }

  private static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private static DownloadInfo start(DownloadManager manager, String url, File target) {
    return manager.startDownload(new DownloadRequest.Builder()
        .setType(DownloadRequestParam.Type.COMMON).setUrl(url).setTitle("")
        .setContentType(ContentTypeEnum.ContentType.IMAGE).setIdentity(url)
        .setFilePath(target.getPath()).setVisible(false).build());
  }

  @Test
  public void pausedDownloadResumesAfterARestartAndACanceledOneStaysCanceled() throws Exception {
    byte[] image = new byte[300 * 1024];
    for (int i = 0; i < image.length; i++) {
      image[i] = (byte) (i * 7);
    }
    CountDownLatch release = new CountDownLatch(1);
    StandInServer server = StandInServer.start();
    server.route(HOST, "/images/1080/first.jpg", request -> {
      try {
        release.await();
      } catch (InterruptedException e) {
        throw new IOException(e);
      }
      return new StandInServer.Response(200, "image/jpeg", image);
    });
    server.route(HOST, "/images/1080/second.jpg", request -> new StandInServer.Response(200, "image/jpeg", image));
    String firstUrl = "http://" + HOST + "/images/1080/first.jpg";
    String secondUrl = "http://" + HOST + "/images/1080/second.jpg";
    Application app = RuntimeEnvironment.getApplication();
    AppContext.setAppContext(app);
    File firstFile = new File(app.getFilesDir(), "wallpaper/first.jpg");
    File secondFile = new File(app.getFilesDir(), "wallpaper/second.jpg");
    EventBus.getDefault().register(this);
    try {
      DownloadManager manager = new DownloadManager(app);
      DownloadInfo first = start(manager, firstUrl, firstFile);
      await(() -> !server.received(HOST, "/images/1080/first.jpg").isEmpty());
      DownloadInfo second = start(manager, secondUrl, secondFile);
      assertEquals(DownloadInfo.Status.PENDING, second.status);
      manager.pause(second);
      manager.cancel(first);
      release.countDown();
      await(() -> written.get(secondUrl) == DownloadInfo.Status.PAUSED_BY_APP
          && written.get(firstUrl) == DownloadInfo.Status.CANCELED);

      DownloadManager restarted = new DownloadManager(app);
      await(() -> restarted.getDownloadInfo(secondUrl) != null);
      assertEquals(DownloadInfo.Status.CANCELED, restarted.getDownloadInfo(firstUrl).status);
      DownloadInfo paused = restarted.getDownloadInfo(secondUrl);
      assertEquals(DownloadInfo.Status.PAUSED_BY_APP, paused.status);
      restarted.resume(paused);
      await(() -> paused.status == DownloadInfo.Status.SUCCESS);

      assertEquals(DownloadInfo.Status.SUCCESS, paused.status);
      assertArrayEquals(image, Files.readAllBytes(secondFile.toPath()));
      assertFalse(firstFile.exists());
      assertEquals(1, server.received(HOST, "/images/1080/second.jpg").size());
    } finally {
      EventBus.getDefault().unregister(this);
    }
  }
}
