package com.brarofen.roshan.keyguard.runtime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.roshan.keyguard.KeyguardProcess;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboCursor;

/** A missed call in the call log and the app's tip (no notification access) become cards on the lock screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LockScreenCardsTest {

  public static boolean shows(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return true;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (shows(((ViewGroup) view).getChildAt(i), text)) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void missedCallAndTipShowAsCards() {
    RoboCursor calls = new RoboCursor();
    calls.setColumnNames(Arrays.asList("_id", "number", "name", "date"));
    calls.setResults(new Object[][] {{7L, "5550101", "Ada", System.currentTimeMillis()}});
    shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, calls);

    KeyguardProcess.start();
    KeyguardProcess.advance(1000);

    View lockScreen = KeyguardProcess.overlays().get(0);
    assertTrue(shows(lockScreen, "Ada"));
    assertTrue(shows(lockScreen, "Missed call"));
    assertTrue(shows(lockScreen, "Notification access"));
  }
}
