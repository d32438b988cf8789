package com.brarofen.roshan.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import app.core.IdleModuleHost;
import app.core.IntObjectTuple;
import app.core.KeyguardModule;
import app.core.ModuleHost;
import app.core.SnaplockModule;

/**
 * The application picks its module host by the name of the running process, and the host turns
 * system broadcasts into host-bus events.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RoshanApplicationTest {

  /** Records the keys of the host-bus events it receives. */
  public static class KeyRecorder {
    final List<Integer> keys = new ArrayList<Integer>();

    public void onEvent(IntObjectTuple event) {
      keys.add(event.key);
    }
  }

  @Test
  public void mainProcessStartsSnaplockModuleAndScreenOffReachesItsBus() {
    Application app = RuntimeEnvironment.getApplication();
    ModuleHost host = RoshanApplication.getProcessConfig();
    assertTrue(host instanceof SnaplockModule);

    KeyRecorder recorder = new KeyRecorder();
    host.getEventBus().onAdded(recorder);
    app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(2, recorder.keys.size());
    assertEquals(1, (int) recorder.keys.get(0));
    assertEquals(0, (int) recorder.keys.get(1));
  }

  @Test
  public void keyguardProcessStartsKeyguardModule() {
    // Screen on and the after-boot flag cleared, so the keyguard does not lock at once.
    RoshanApplication.getEnvironment().putBoolean("lock_screen_automatically", false);
    assertTrue(startIn("com.brarofen.roshan:keyguard") instanceof KeyguardModule);
  }

  @Test
  public void otherProcessStartsIdleModuleHost() {
    assertTrue(startIn("com.brarofen.roshan:other") instanceof IdleModuleHost);
  }

  @Test
  public void closeSystemDialogsPostsOnlyForHomeRecentsAndPowerMenu() {
    Application app = RuntimeEnvironment.getApplication();
    KeyRecorder recorder = new KeyRecorder();
    RoshanApplication.getProcessConfig().getEventBus().onAdded(recorder);

    for (String reason : new String[] {"homekey", "lock", "recentapps", null, "globalactions"}) {
      Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
      if (reason != null) {
        intent.putExtra("reason", reason);
      }
      app.sendBroadcast(intent);
    }
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(3, recorder.keys.size());
    assertEquals(10, (int) recorder.keys.get(0));
    assertEquals(11, (int) recorder.keys.get(1));
    assertEquals(12, (int) recorder.keys.get(2));
  }

  /** Lists this pid under the given process name and runs the application start again. */
  private static ModuleHost startIn(String processName) {
    Application app = RuntimeEnvironment.getApplication();
    ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
    info.pid = Process.myPid();
    info.processName = processName;
    ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    shadowOf(am).setProcesses(Collections.singletonList(info));
    app.onCreate();
    return RoshanApplication.getProcessConfig();
  }
}
