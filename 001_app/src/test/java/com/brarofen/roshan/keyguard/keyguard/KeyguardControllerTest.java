package com.brarofen.roshan.keyguard.keyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.util.DateUtil;
import com.brarofen.roshan.ipc.IKeyguard;
import com.brarofen.roshan.keyguard.KeyguardProcess;
import com.brarofen.roshan.keyguard.runtime.LockScreenCardsTest;
import com.brarofen.roshan.snaplock.activity.settings.SwipeDirectionActivity;

import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * The lock screen in ":keyguard": the screen turning off adds its overlay window (not during a call), a slide in the
 * unlock direction removes it and the main process reads the hidden state over KeyguardService, a short slide or a tap
 * springs back, and SwipeDirectionActivity's choice decides the direction.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class KeyguardControllerTest {
  private Application app;

  @Before
  public void startKeyguardProcess() {
    app = RuntimeEnvironment.getApplication();
    // Not the first start: the lock screen waits for the screen to turn off.
    RoshanApplication.getEnvironment().putBoolean("lock_screen_automatically", false);
    KeyguardProcess.start();
  }

  private static List<View> windows() {
    return KeyguardProcess.overlays();
  }

  private static void advance(long millis) {
    KeyguardProcess.advance(millis);
  }

  private View lockScreenAfterScreenOff() {
    app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    advance(2000);
    assertEquals(1, windows().size());
    return windows().get(0);
  }

  private void slide(float dx, float dy) {
    View root = windows().get(0);
    long t = SystemClock.uptimeMillis();
    root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 300, 0));
    for (int i = 1; i <= 10; i++) {
      root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 160 + dx * i / 10, 300 + dy * i / 10, 0));
    }
    // The finger rests before it lifts: no fling, the distance alone decides.
    root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 160 + dx, 300 + dy, 0));
    root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 160 + dx, 300 + dy, 0));
    advance(1500);
  }

  @Test
  public void screenOffShowsTimeDateAndHintExceptDuringCall() {
    TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
    app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    advance(500);
    assertTrue(windows().isEmpty());

    shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
    // As on a device, the window comes up in touch mode, where it is given no focus of its own.
    InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    View lockScreen = lockScreenAfterScreenOff();
    assertFalse(((TextView) lockScreen.findViewById(R.id.hour)).getText().toString().isEmpty());
    assertEquals(2, ((TextView) lockScreen.findViewById(R.id.minute)).getText().length());
    assertEquals(DateUtil.getCurrentDateText(), ((TextView) lockScreen.findViewById(R.id.date)).getText().toString());
    assertEquals(View.VISIBLE, lockScreen.findViewById(R.id.unlock_arrow_holder_layout).getVisibility());
    LockScreenCardsTest.assertClockClearOf(lockScreen, "Notification access");
    // It holds the focus, so the back key reaches it.
    assertTrue(lockScreen.isFocused());

    app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
    advance(500);
    assertEquals(1, windows().size());
  }

  @Test
  public void localeChangeWhileLockedRestartsOntoOneNewLockScreen() {
    View before = lockScreenAfterScreenOff();
    shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
    app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
    advance(2000);
    assertEquals(1, windows().size());
    assertNotSame(before, windows().get(0));
  }

  @Test
  public void slideUpUnlocksWhileShortSlideAndTapSpringBack() throws Exception {
    IKeyguard keyguard = KeyguardProcess.bind();
    View pager = ((ViewGroup) lockScreenAfterScreenOff()).getChildAt(1);
    int restingY = pager.getScrollY();

    slide(0, -60);
    assertEquals(1, windows().size());
    assertEquals(restingY, pager.getScrollY());
    slide(0, 0);
    assertEquals(1, windows().size());
    assertEquals(2, keyguard.getState());

    slide(0, -250);
    assertTrue(windows().isEmpty());
    assertEquals(3, keyguard.getState());
  }

  @Test
  public void chosenDirectionIsTheOnlyOneThatUnlocks() {
    SwipeDirectionActivity settings = Robolectric.buildActivity(SwipeDirectionActivity.class).setup().get();
    advance(300); // the rows ignore taps within 300 ms of the clock's start, as of a repeated tap
    settings.findViewById(R.id.direction_right_item).performClick();
    assertEquals(1, RoshanApplication.getProcessConfig().getLocalConfigStore().getInt("unlock_direction", 0));

    lockScreenAfterScreenOff();
    slide(0, -250);
    assertEquals(1, windows().size());
    slide(250, 0);
    assertTrue(windows().isEmpty());
  }
}
