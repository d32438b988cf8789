package com.brarofen.roshan.keyguard.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.ipc.IKeyguard;
import com.brarofen.roshan.keyguard.KeyguardProcess;
import com.brarofen.roshan.ui.widget.keyguard.PinCodeEditor;

import app.core.StringUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * With a PIN set in the main process (secure_mode 1, password_md5), the lock screen in ":keyguard"
 * asks for it when unlocking: a wrong PIN keeps it locked, the right one hides it, and after five
 * wrong PINs the pad is shut for a minute.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = KeyguardServiceTest.ShadowViewSwitcher.class)
public class KeyguardPinGuardTest {

  private Application app;
  private IKeyguard keyguard;
  private PinCodeEditor pad;

  private static void advance(long millis) {
    KeyguardProcess.advance(millis);
  }

  /** The PIN pad the lock window shows on screen (another copy waits on an off-screen page). */
  private static PinCodeEditor shownPad(View view) {
    if (view instanceof PinCodeEditor && view.getGlobalVisibleRect(new Rect())) {
      return (PinCodeEditor) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        PinCodeEditor pad = shownPad(((ViewGroup) view).getChildAt(i));
        if (pad != null) {
          return pad;
        }
      }
    }
    return null;
  }

  @Before
  public void lockWithPinInKeyguardProcess() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // Set in the main process, as PinCodeConfigActivity stores it.
    RoshanApplication.getProcessConfig().getLocalConfigStore()
        .setString("password_md5", StringUtils.md5Hex("1234"));
    RoshanApplication.getProcessConfig().getLocalConfigStore().setInt("secure_mode", 1);
    KeyguardProcess.start();
    keyguard = KeyguardProcess.bind();
    // Unlocking opens the guard page in place of the clock.
    keyguard.hide();
    advance(1000);
    ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
    pad = shownPad(windows.getViews().get(0));
  }

  // Taps keys as a finger would: a disabled key takes no tap.
  private void type(String digits) {
    ViewGroup keys = pad.findViewById(R.id.keyboard);
    for (char c : digits.toCharArray()) {
      for (int i = 0; i < keys.getChildCount(); i++) {
        View key = keys.getChildAt(i);
        if (String.valueOf(c).equals(key.getTag()) && key.isEnabled()) {
          key.performClick();
        }
      }
    }
    advance(1000);
  }

  private String title() {
    TextSwitcher title = ((View) pad.getParent()).findViewById(R.id.title);
    return ((TextView) title.getCurrentView()).getText().toString();
  }

  @Test
  public void wrongPinStaysLockedRightPinUnlocks() throws Exception {
    type("4321");
    assertEquals("Wrong PIN, try again", title());
    assertNotEquals(3, keyguard.getState());

    type("1234");
    assertEquals(3, keyguard.getState());
  }

  @Test
  public void fiveWrongPinsShutThePadForAMinute() throws Exception {
    for (int i = 0; i < 5; i++) {
      type("0000");
    }
    assertEquals("Too many tries. Try again in a minute", title());
    assertFalse(pad.findViewById(R.id.keyboard).findViewWithTag("1").isEnabled());
    type("1234");
    assertNotEquals(3, keyguard.getState());

    // The minute passes without drawing frames.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    assertEquals("Enter your PIN", title());
    type("1234");
    assertEquals(3, keyguard.getState());
  }
}
