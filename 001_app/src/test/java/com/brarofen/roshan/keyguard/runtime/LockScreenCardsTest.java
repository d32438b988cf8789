package com.brarofen.roshan.keyguard.runtime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.keyguard.KeyguardProcess;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboCursor;

/**
 * A missed call in the call log and the app's tip (no notification access) become cards on the lock screen, below the
 * clock, which stays inside the window.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LockScreenCardsTest {

  public static boolean shows(View view, String text) {
    return find(view, text) != null;
  }

  private static View find(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /**
   * Once the clock's entrance has run, the time and date lie inside the window, above the cards showing the given
   * texts, and stay there.
   */
  public static void assertClockClearOf(View lockScreen, String... cards) {
    int[] hour = new int[2];
    int[] now = new int[2];
    KeyguardProcess.advance(500);
    lockScreen.findViewById(R.id.hour).getLocationInWindow(hour);
    for (int i = 0; i < 8; i++) {
      KeyguardProcess.advance(32);
      lockScreen.findViewById(R.id.hour).getLocationInWindow(now);
      assertArrayEquals(hour, now);
    }
    assertTrue(hour[1] >= 0);
    View date = lockScreen.findViewById(R.id.date);
    date.getLocationInWindow(now);
    int dateBottom = now[1] + date.getHeight();
    for (String card : cards) {
      find(lockScreen, card).getLocationInWindow(now);
      assertTrue(card, dateBottom <= now[1]);
    }
  }

  @Test
  public void missedCallAndTipShowAsCards() {
    RoboCursor calls = new RoboCursor();
    calls.setColumnNames(Arrays.asList("_id", "number", "name", "date"));
    calls.setResults(new Object[][] {{7L, "5550101", "Ada", System.currentTimeMillis() - 300_000L}});
    shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, calls);

    KeyguardProcess.start();
    KeyguardProcess.advance(1000);

    View lockScreen = KeyguardProcess.overlays().get(0);
    assertTrue(shows(lockScreen, "Ada"));
    assertTrue(shows(lockScreen, "Missed call"));
    assertTrue(shows(lockScreen, "Notification access"));
    assertClockClearOf(lockScreen, "Ada", "Notification access");
    // Each card spans the list: the call's time stands at its right edge, as the tip's does, not against the name.
    assertEquals(right(lockScreen, "Just now"), right(lockScreen, "5 min ago"));
  }

  private static int right(View lockScreen, String text) {
    int[] at = new int[2];
    View view = find(lockScreen, text);
    view.getLocationInWindow(at);
    return at[0] + view.getWidth();
  }
}
