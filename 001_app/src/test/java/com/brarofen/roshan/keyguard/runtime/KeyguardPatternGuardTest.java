package com.brarofen.roshan.keyguard.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.ipc.IKeyguard;
import com.brarofen.roshan.keyguard.KeyguardProcess;
import com.brarofen.roshan.ui.widget.keyguard.PatternLockView;

import app.core.LocalConfigStore;
import app.core.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * A pattern set in the main process guards the lock screen in ":keyguard": asked to unlock, the
 * lock screen shows the pattern guard, which lets only the stored pattern through.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = KeyguardServiceTest.ShadowViewSwitcher.class)
public class KeyguardPatternGuardTest {

  private static void advance(long millis) {
    KeyguardProcess.advance(millis);
  }

  private static PatternLockView shownPattern(View view) {
    if (view instanceof PatternLockView && view.isShown()) {
      return (PatternLockView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      PatternLockView found = shownPattern(((ViewGroup) view).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static String title(View pattern) {
    TextSwitcher title = ((View) pattern.getParent()).findViewById(R.id.title);
    return ((TextView) title.getCurrentView()).getText().toString();
  }

  /** One stroke through the dots (0..8 from the top left), sent to the overlay window. */
  private static void draw(View view, int... dots) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    long time = SystemClock.uptimeMillis();
    for (int i = 0; i <= dots.length; i++) {
      int dot = dots[Math.min(i, dots.length - 1)];
      float x = at[0] + (dot % 3 + 0.5f) * view.getWidth() / 3;
      float y = at[1] + (dot / 3 + 0.5f) * view.getHeight() / 3;
      int action = i == 0 ? MotionEvent.ACTION_DOWN
          : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      MotionEvent event = MotionEvent.obtain(time, time + i * 20, action, x, y, 0);
      view.getRootView().dispatchTouchEvent(event);
      event.recycle();
    }
  }

  @Test
  public void onlyTheStoredPatternUnlocks() throws Exception {
    // Set in the main process, as PatternLockConfigActivity stores it.
    LocalConfigStore store = RoshanApplication.getProcessConfig().getLocalConfigStore();
    store.setInt("secure_mode", 2);
    store.setString("password_md5", StringUtils.md5Hex("01258"));

    Application app = RuntimeEnvironment.getApplication();
    KeyguardProcess.start();
    IKeyguard keyguard = KeyguardProcess.bind();

    keyguard.hide();
    advance(500);
    View overlay = ((ShadowWindowManagerImpl) Shadow.extract(
        app.getSystemService(Context.WINDOW_SERVICE))).getViews().get(0);
    PatternLockView pattern = shownPattern(overlay);
    assertNotNull(pattern);
    assertEquals("Draw your unlock pattern", title(pattern));

    draw(pattern, 0, 3, 6, 7, 8);
    advance(1000);
    assertTrue(overlay.isAttachedToWindow());
    assertEquals("Wrong pattern, try again", title(pattern));
    assertEquals(1f, overlay.getAlpha(), 0f);

    draw(pattern, 0, 1, 2, 5, 8);
    advance(1000);
    assertEquals(3, keyguard.getState());
    assertFalse(overlay.isAttachedToWindow());
  }
}
