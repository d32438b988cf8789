package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * The version row of the settings home asks the upgrade server with the app's version: the same
 * version is reported up to date; a newer one shows the update mark and dialog, whose "later"
 * only closes it and whose "update now" downloads the package through the download manager, then opens the installer.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SelfUpgradeTest {
  private static final String APK_URL = "http://cdn.example/roshan_2.0.apk";

  private static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
    }
  }

  private static AlertDialog askForUpdate(SettingsActivity activity) throws InterruptedException {
    ShadowAlertDialog.reset();
    activity.findViewById(R.id.setting_version_item).performClick();
    await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test
  public void versionRowReportsUpToDateOrOffersAndDownloadsTheNewerVersion() throws Exception {
    AtomicReference<String> latest = new AtomicReference<>("1.0");
    StandInServer server = StandInServer.start();
    server.route("m.config.example", "/launcher/upgrade", request -> StandInServer.Response.json(200,
        request.query.contains("version=" + latest.get() + "&") || request.query.endsWith("version=" + latest.get())
            ? "{\"update\":\"no\"}"
            : "{\"update\":\"yes\",\"version\":\"" + latest.get() + "\",\"path\":\"" + APK_URL
                + "\",\"update_log\":\"Faster unlock\"}"));
    byte[] apk = "PK roshan 2.0".getBytes("US-ASCII");
    server.route("cdn.example", "/roshan_2.0.apk",
        request -> new StandInServer.Response(200, "application/vnd.android.package-archive", apk));

    RoshanApplication.getEnvironment().putBoolean("first_launch", false);
    Intent intent = new Intent("roshan.intent.action_SETTINGS")
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();

    activity.findViewById(R.id.setting_version_item).performClick();
    await(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(activity.getString(R.string.setting_toast_no_update), ShadowToast.getTextOfLatestToast());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());

    latest.set("2.0");
    AlertDialog dialog = askForUpdate(activity);
    assertTrue(shadowOf(dialog).getMessage().toString().contains("Faster unlock"));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_upgradable).getVisibility());
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
    assertNull(RoshanApplication.getProcessConfig().getDownloadManager().getDownloadInfo(APK_URL));

    askForUpdate(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    await(() -> RoshanApplication.getProcessConfig().getDownloadManager().getDownloadInfo(APK_URL) != null);
    DownloadInfo download = RoshanApplication.getProcessConfig().getDownloadManager().getDownloadInfo(APK_URL);
    await(() -> download.status == DownloadInfo.Status.SUCCESS);
    assertEquals("version=1.0", server.received("m.config.example", "/launcher/upgrade").get(0).query
        .replaceAll(".*(version=[^&]*).*", "$1"));
    assertArrayEquals(apk, Files.readAllBytes(Paths.get(download.nativeInfo.requestParam.filePath)));
    // The finished download reaches its listeners through a main-thread post after its status is set.
    Intent[] install = new Intent[1];
    await(() -> {
      Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      while (next != null && !Intent.ACTION_VIEW.equals(next.getAction())) {
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      }
      install[0] = next;
      return next != null;
    });
    assertEquals("application/vnd.android.package-archive", install[0].getType());
    assertEquals(download.nativeInfo.requestParam.filePath, install[0].getData().getPath());
  }
}
