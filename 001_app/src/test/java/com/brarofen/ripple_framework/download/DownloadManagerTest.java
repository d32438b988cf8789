package com.brarofen.ripple_framework.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.download2.DownloadRequestParam;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppContext;
import app.core.DownloadRequest;

/**
 * A wallpaper download as WallpaperItemHolder starts it: the file lands at the requested path,
 * listeners hear DOWNLOADING then SUCCESS, and the record is found by the wallpaper URL; a
 * missing file ends FAILED with nothing left behind.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
  private static final byte[] IMAGE = new byte[200 * 1024];
  private HttpServer server;
  private DownloadManager manager;
  private final List<DownloadInfo.Status> heard = new ArrayList<DownloadInfo.Status>();
  private final List<DownloadInfo> finished = new ArrayList<DownloadInfo>();

  @Before
  public void setUp() throws Exception {
    for (int i = 0; i < IMAGE.length; i++) {
      IMAGE[i] = (byte) i;
    }
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/img/", exchange -> {
      if (exchange.getRequestURI().getPath().endsWith("a.jpg")) {
        exchange.sendResponseHeaders(200, IMAGE.length);
        OutputStream out = exchange.getResponseBody();
        out.write(IMAGE);
        out.close();
      } else {
        exchange.sendResponseHeaders(404, 1);
        exchange.getResponseBody().write('x');
        exchange.close();
      }
    });
    server.start();
    Application app = RuntimeEnvironment.getApplication();
    AppContext.setAppContext(app);
    manager = new DownloadManager(app);
    manager.addListener(new DownloadManager.Listener() {
      @Override
      public void onDownloadUpdate(DownloadInfo info) {
        heard.add(info.status);
      }

      @Override
      public void onDownloadFinished(DownloadInfo info) {
        finished.add(info);
      }
    });
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  private DownloadInfo download(String name, File target) throws InterruptedException {
    String url = "http://localhost:" + server.getAddress().getPort() + "/img/" + name;
    DownloadInfo info = manager.startDownload(new DownloadRequest.Builder()
        .setType(DownloadRequestParam.Type.COMMON).setUrl(url).setTitle("")
        .setContentType(ContentTypeEnum.ContentType.IMAGE).setIdentity(url)
        .setFilePath(target.getPath()).setVisible(false).build());
    for (int i = 0; i < 500 && finished.isEmpty(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertSame(info, manager.getDownloadInfo(url));
    return info;
  }

  @Test
  public void downloadSavesTheFileAtTheRequestedPath() throws Exception {
    File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wallpaper/a.jpg");
    DownloadInfo info = download("a.jpg", target);

    assertEquals(DownloadInfo.Status.SUCCESS, info.status);
    assertEquals(DownloadInfo.Status.SUCCESS, heard.get(heard.size() - 1));
    assertEquals(DownloadInfo.Status.DOWNLOADING, heard.get(heard.size() - 2));
    assertArrayEquals(IMAGE, Files.readAllBytes(target.toPath()));
    assertEquals(target.getPath(), info.nativeInfo.requestParam.filePath);
  }

  @Test
  public void missingFileEndsFailedWithoutAFile() throws Exception {
    File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wallpaper/b.jpg");
    DownloadInfo info = download("b.jpg", target);

    assertEquals(DownloadInfo.Status.FAILED, info.status);
    assertEquals(1, finished.size());
    assertFalse(target.exists());
    assertFalse(new File(target.getPath() + ".part").exists());
  }
}
