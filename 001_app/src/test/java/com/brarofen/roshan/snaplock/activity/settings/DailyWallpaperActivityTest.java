package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.CheckBox;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * Daily wallpaper: turning the switch on fetches the popular-photo list, downloads the first photo and makes it the
 * wallpaper the lock screen draws; on a later day, after 8:00, the time ticks change it to the next photo; with no network the switch is refused and the current wallpaper stays.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyWallpaperActivityTest {
  private static final String PHOTOS = "photos.example";
  private static final String LIST = "/api/v1/popular-photos";
  private StandInServer server;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    server.route(PHOTOS, LIST, request -> StandInServer.Response.json(200,
        "{\"input\":\"popular\",\"version\":3,\"output\":[{\"id\":\"p1\",\"user_name\":\"Ann\","
            + "\"image_url\":\"http://img.photos.example/image/orion/p1.png\"}]}"));
    server.route("img.photos.example", "/image/orion/p1.png", request -> WallpaperSettingActivityTest.png(Color.YELLOW));
  }

  /** Opens the screen once the process start's load of the stored photo list has landed, as a user comes later. */
  private DailyWallpaperActivity open() throws InterruptedException {
    CountDownLatch loaded = new CountDownLatch(1);
    RoshanApplication.getProcessConfig().getTaskExecutor().executeSerial(loaded::countDown, "ConfigLoader");
    assertTrue(loaded.await(5, TimeUnit.SECONDS));
    DailyWallpaperActivity activity = Robolectric.buildActivity(DailyWallpaperActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    return activity;
  }

  @Test
  public void switchingOnDownloadsThePopularPhotoAndTheLockScreenDrawsIt() throws Exception {
    open().findViewById(R.id.wallpaper_today_switch_checkbox).performClick();
    WallpaperSettingActivityTest.await(() -> !RoshanApplication.getProcessConfig().getLocalConfigStore()
        .getString("wallpaper_today_path", "").isEmpty());
    assertTrue(server.received(PHOTOS, LIST).get(0).query.contains("version=0"));

    WallpaperSettingActivityTest.assertLockScreenColor(Color.YELLOW);
  }

  @Test
  public void onANewDayTheTimeTicksChangeToTheNextPhoto() throws Exception {
    server.route(PHOTOS, LIST, request -> StandInServer.Response.json(200, "{\"version\":4,\"output\":["
        + "{\"id\":\"p1\",\"image_url\":\"http://img.photos.example/image/orion/p1.png\"},"
        + "{\"id\":\"p2\",\"image_url\":\"http://img.photos.example/image/orion/p2.png\"}]}"));
    server.route("img.photos.example", "/image/orion/p2.png", request -> WallpaperSettingActivityTest.png(Color.CYAN));
    // Local time 14:00-15:00 now, past the 8:00 (plus up to an hour) threshold of the daily change.
    int offset = Math.floorMod(14 - (int) (System.currentTimeMillis() / 3600000L % 24) + 11, 24) - 11;
    TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset)));
    ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    open().findViewById(R.id.wallpaper_today_switch_checkbox).performClick();
    WallpaperSettingActivityTest.await(() -> !path().isEmpty()
        && RoshanApplication.getEnvironment().getLong("wallpaper_today_change_last_time", 0L) > 0);
    String first = path();

    RoshanApplication.getEnvironment().putLong("wallpaper_today_change_last_time",
        System.currentTimeMillis() - 2 * 86400000L);
    for (int i = 0; i < 11; i++) {
      RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
      shadowOf(Looper.getMainLooper()).idle();
    }
    WallpaperSettingActivityTest.await(() -> !path().equals(first));
    assertEquals("p2", RoshanApplication.getEnvironment().getString("wallpaper_today_last_id", null));
    WallpaperSettingActivityTest.assertLockScreenColor(Color.CYAN);
  }

  private static String path() {
    return RoshanApplication.getProcessConfig().getLocalConfigStore().getString("wallpaper_today_path", "");
  }

  @Test
  public void withoutNetworkTheSwitchIsRefusedAndTheWallpaperKept() throws Exception {
    ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(connectivity).setActiveNetworkInfo(null);
    CheckBox dailySwitch = open().findViewById(R.id.wallpaper_today_switch_checkbox);
    dailySwitch.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertFalse(dailySwitch.isChecked());
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wallpaper_today_open_fail),
        ShadowToast.getTextOfLatestToast());
    assertFalse(RoshanApplication.getProcessConfig().getLocalConfigStore().getBoolean("wallpaper_today", false));
    assertNull(RoshanApplication.getProcessConfig().getLocalConfigStore().getString("wallpaper_today_path", null));
    assertTrue(server.received(PHOTOS, LIST).isEmpty());
  }
}
