package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubs.server.StandInServer;

/**
 * The promoted apps (the settings home's shop icon): the list is the server's charts for this channel, and a row's
 * install button downloads that app's package through the download manager.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdsAppActivityTest {
  private static final String APK_URL = "http://cdn.example/apps/notes.apk";

  private static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
    }
  }

  @Test
  public void listsTheServersChartsAndDownloadsTheChosenApp() throws Exception {
    StandInServer server = StandInServer.start();
    server.route("lockscreen.example", "/api/v1/charts", request -> StandInServer.Response.json(200,
        "{\"chartsName\":\"domestic_charts\",\"version\":3,\"output\":[{\"appName\":\"Notes\","
            + "\"packageName\":\"com.example.notes\",\"description\":\"Quick notes\","
            + "\"iconUrl\":\"http://cdn.example/apps/notes.png\",\"downloadUrl\":\"" + APK_URL + "\"}]}"));
    byte[] apk = "PK notes package".getBytes("US-ASCII");
    server.route("cdn.example", "/apps/notes.apk",
        request -> new StandInServer.Response(200, "application/vnd.android.package-archive", apk));

    AdsAppActivity activity = Robolectric.buildActivity(AdsAppActivity.class).setup().get();
    RecyclerView list = activity.findViewById(R.id.app_list);
    await(() -> list.getChildCount() > 0);
    List<StandInServer.Request> asked = server.received("lockscreen.example", "/api/v1/charts");
    assertEquals("GET", asked.get(0).method);
    assertTrue(asked.get(0).query, asked.get(0).query.contains("channelName=debug"));
    assertEquals("Notes", ((TextView) list.getChildAt(0).findViewById(R.id.ads_name)).getText().toString());

    TextView install = list.getChildAt(0).findViewById(R.id.ads_install);
    assertEquals(activity.getString(R.string.ads_app_install), install.getText().toString());
    install.performClick();
    DownloadInfo download = RoshanApplication.getProcessConfig().getDownloadManager().getDownloadInfo(APK_URL);
    await(() -> download.status == DownloadInfo.Status.SUCCESS);
    assertEquals(1, server.received("cdn.example", "/apps/notes.apk").size());
    assertArrayEquals(apk, Files.readAllBytes(Paths.get(download.nativeInfo.requestParam.filePath)));
  }
}
