package com.brarofen.roshan.snaplock.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.keyguard.runtime.KeyguardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Boot and shutdown as the manifest delivers them: boot wakes the main process, which binds the
 * lock screen when its switch is on; shutdown asks for the lock screen at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class BootMonitorReceiverTest {

  @Test
  public void bootStartsLockScreenWhenOnAndShutdownLocksNextStart() {
    Application app = RuntimeEnvironment.getApplication();
    RoshanApplication.getProcessConfig().getLocalConfigStore()
        .setBoolean("KEY_KEYGUARD_TURNED_ON", true);
    Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName());
    // The receiver itself only logs boot: its manifest entry is what wakes the main process.
    assertEquals(BootMonitorReceiver.class.getName(),
        app.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);
    app.sendBroadcast(boot);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(shadowOf(app).getAllStartedServices().stream().anyMatch(intent ->
        KeyguardService.class.getName().equals(intent.getComponent().getClassName())));

    RoshanApplication.getEnvironment().putBoolean("lock_screen_automatically", false);
    app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN).setPackage(app.getPackageName()));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(RoshanApplication.getEnvironment().getBoolean("lock_screen_automatically", false));
  }
}
