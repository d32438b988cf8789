package com.brarofen.roshan.keyguard.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.ViewSwitcher;

import com.brarofen.roshan.ipc.IKeyguard;
import com.brarofen.roshan.keyguard.KeyguardProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * The main process binds KeyguardService in ":keyguard": the bind hands out the IKeyguard binder
 * and puts the service in the foreground, show/hide over it reach the lock screen (state key 14),
 * and unbinding stops the service.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = KeyguardServiceTest.ShadowViewSwitcher.class)
public class KeyguardServiceTest {

  /**
   * Robolectric's ViewAnimator shadow keeps its own displayed index, which ViewSwitcher's
   * getNextView does not read; this keeps the two in step as on a device.
   */
  @Implements(ViewSwitcher.class)
  public static class ShadowViewSwitcher extends ShadowViewAnimator {
    @RealObject ViewSwitcher switcher;

    @Implementation
    protected View getNextView() {
      return switcher.getChildAt(switcher.getDisplayedChild() == 0 ? 1 : 0);
    }
  }

  private final Intent intent =
      new Intent(RuntimeEnvironment.getApplication(), KeyguardService.class);
  private ServiceController<KeyguardService> controller;
  private IKeyguard keyguard;

  private static void advance(long millis) {
    KeyguardProcess.advance(millis);
  }

  @Before
  public void bindInKeyguardProcess() {
    // The system starts the ":keyguard" process for the bind.
    KeyguardProcess.start();
    controller = Robolectric.buildService(KeyguardService.class, intent).create();
    keyguard = IKeyguard.Stub.asInterface(controller.get().onBind(intent));
  }

  @Test
  public void bindGivesKeyguardBinderAndGoesForeground() {
    assertNotNull(keyguard);
    assertEquals(-1469, shadowOf(controller.get()).getLastForegroundNotificationId());
    Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
    assertEquals("keyguard", notification.getChannelId());
  }

  @Test
  public void hideAndShowOverBinderChangeLockScreenState() throws Exception {
    // Started with the screen on, the first start locked at once (lock_screen_automatically).
    // Without a password the guard lets the hide through; the overlay fades out in 500 ms.
    keyguard.hide();
    advance(1000);
    assertEquals(3, keyguard.getState());

    keyguard.show();
    advance(100);
    assertEquals(2, keyguard.getState());
  }

  @Test
  public void unbindStopsService() {
    controller.get().onUnbind(intent);
    assertTrue(shadowOf(controller.get()).isStoppedBySelf());
  }
}
