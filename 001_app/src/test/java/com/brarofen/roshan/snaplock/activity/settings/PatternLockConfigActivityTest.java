package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.keyguard.runtime.KeyguardServiceTest;

import app.core.LocalConfigStore;
import app.core.StringUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Setting a pattern (drawn twice) and verifying it, with touches on the pattern view. Dots count
 * 0..8 from the top left, row by row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyguardServiceTest.ShadowViewSwitcher.class)
public class PatternLockConfigActivityTest {

  private static LocalConfigStore store() {
    return RoshanApplication.getProcessConfig().getLocalConfigStore();
  }

  private static PatternLockConfigActivity launch(String action) {
    PatternLockConfigActivity activity =
        Robolectric.buildActivity(PatternLockConfigActivity.class, new Intent(action)).setup().get();
    idle(0);
    return activity;
  }

  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  private static String title(Activity activity) {
    TextSwitcher title = activity.findViewById(R.id.title);
    return ((TextView) title.getCurrentView()).getText().toString();
  }

  /** One stroke through the dots, sent to the window as a finger would: down, moves, up. */
  static void draw(View view, int... dots) {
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
    idle(0);
  }

  @Test
  public void patternDrawnTwiceIsStoredAndTooFewDotsAreRefused() {
    PatternLockConfigActivity activity = launch("roshan.intent.action_SET_PATTERN_LOCK");
    View pattern = activity.findViewById(R.id.pattern_lock);
    assertEquals("Draw your unlock pattern", title(activity));

    draw(pattern, 0, 1, 2);
    assertEquals("Connect at least 4 dots, try again", title(activity));
    idle(1000);

    draw(pattern, 0, 1, 2, 5, 8);
    assertEquals("Pattern recorded", title(activity));
    idle(1000);
    assertEquals("Draw the pattern again to confirm", title(activity));

    // A different confirmation is refused; the same pattern again is stored.
    draw(pattern, 0, 3, 6, 7, 8);
    assertEquals("Patterns do not match, try again", title(activity));
    assertFalse(activity.isFinishing());
    idle(1000);
    draw(pattern, 0, 1, 2, 5, 8);
    assertEquals(2, store().getInt("secure_mode", 0));
    assertEquals(StringUtils.md5Hex("01258"), store().getString("password_md5", ""));
    assertEquals("Password set", ShadowToast.getTextOfLatestToast());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void verifyAcceptsOnlyTheStoredPattern() {
    store().setInt("secure_mode", 2);
    store().setString("password_md5", StringUtils.md5Hex("01258"));
    PatternLockConfigActivity activity = launch("roshan.intent.action_VERIFY_PATTERN_LOCK");
    View pattern = activity.findViewById(R.id.pattern_lock);

    draw(pattern, 0, 3, 6, 7, 8);
    assertEquals("Wrong pattern, try again", title(activity));
    assertFalse(activity.isFinishing());
    idle(1000);

    draw(pattern, 0, 1, 2, 5, 8);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(activity.isFinishing());
  }
}
