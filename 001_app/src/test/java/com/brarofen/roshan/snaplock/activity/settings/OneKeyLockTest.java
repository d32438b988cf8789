package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.keyguard.KeyguardProcess;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowToast;

import app.core.ScreenUtil;

/**
 * One-key lock, the preferences row that the settings home leads to: without the companion app its package (the asset
 * apk/talbevan.apk) is copied out and handed to the installer; once installed the row turns device admin on in
 * TalbeVanService, and the lock screen's edge strip asks it to lock. With the lock screen off the row is refused.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = OneKeyLockTest.ShadowServiceStart.class)
public class OneKeyLockTest {
  private static final String TALBEVAN = "com.brarofen.talbevan";
  private static final ComponentName SERVICE =
      new ComponentName(TALBEVAN, "com.brarofen.talbevan.service.TalbeVanService");

  /** As the system does, a start of a service whose package is not installed gives no component. */
  @Implements(className = "android.app.ContextImpl")
  public static class ShadowServiceStart extends ShadowContextImpl {
    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
      try {
        if (service.getComponent() != null) {
          RuntimeEnvironment.getApplication().getPackageManager()
              .getPackageInfo(service.getComponent().getPackageName(), 0);
        }
      } catch (PackageManager.NameNotFoundException e) {
        return null;
      }
      return super.startService(service);
    }
  }

  private static byte[] read(InputStream in) throws Exception {
    try (InputStream stream = in) {
      return stream.readAllBytes();
    }
  }

  private static Intent lastServiceWith(String action) {
    List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
    for (int i = started.size() - 1; i >= 0; i--) {
      if (action.equals(started.get(i).getAction())) {
        return started.get(i);
      }
    }
    return null;
  }

  @Test
  public void installsTheCompanionThenTurnsAdminOnAndTheStripLocks() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    RoshanApplication.getProcessConfig().getLocalConfigStore().setBoolean("KEY_KEYGUARD_TURNED_ON", true);
    PreferencesSettingActivity activity =
        Robolectric.buildActivity(PreferencesSettingActivity.class).setup().get();
    CheckBox oneKey = activity.findViewById(R.id.setting_enable_one_key_lock_checkbox);

    oneKey.performClick();
    File copied = new File(ScreenUtil.getStorageDirectory() + "apk/talbevan.apk");
    byte[] asset = read(app.getAssets().open("apk/talbevan.apk"));
    assertEquals("PK", new String(asset, 0, 2, "US-ASCII"));
    assertArrayEquals(asset, read(new FileInputStream(copied)));
    Intent install = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    // The installer reads it through the app's FileProvider (a file:// Uri may not leave the app since Android 7).
    assertEquals(Uri.parse("content://com.brarofen.roshan.fileprovider/apk/talbevan.apk"), install.getData());
    assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    assertFalse(oneKey.isChecked());

    // The installer adds the package: the row turns on and device admin is asked for.
    PackageInfo talbevan = new PackageInfo();
    talbevan.packageName = TALBEVAN;
    shadowOf(app.getPackageManager()).installPackage(talbevan);
    app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + TALBEVAN)));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(oneKey.isChecked());
    assertEquals(SERVICE, lastServiceWith("roshan.action.ENABLE_ADMIN").getComponent());

    // The lock screen keeps its edge strip while one-key lock is on; a slide from it to the left locks.
    RoshanApplication.getEnvironment().putBoolean("lock_screen_automatically", false);
    KeyguardProcess.start();
    List<View> windows = KeyguardProcess.overlays();
    assertEquals(1, windows.size());
    View strip = windows.get(0);
    long t = SystemClock.uptimeMillis();
    strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
    strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, -40, 302, 0));
    strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, -90, 304, 0));
    strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, -140, 306, 0));
    assertEquals(SERVICE, lastServiceWith("roshan.action.LOCK").getComponent());
  }

  @Test
  public void oneKeyLockIsRefusedWhileTheLockScreenIsOff() {
    PreferencesSettingActivity activity =
        Robolectric.buildActivity(PreferencesSettingActivity.class).setup().get();
    CheckBox oneKey = activity.findViewById(R.id.setting_enable_one_key_lock_checkbox);
    oneKey.performClick();
    assertFalse(oneKey.isChecked());
    assertEquals(activity.getString(R.string.setting_one_key_disable_toast), ShadowToast.getTextOfLatestToast());
    assertNull(lastServiceWith("roshan.action.ENABLE_ADMIN"));
  }
}
