package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import app.core.LocalConfigStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The lock password screen as the security settings open it: with a pattern set it first asks
 * for the pattern (request 102); once verified, "none" turns the guard off. Without a password it
 * offers PIN and pattern only.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordConfigActivityTest {

  private static LocalConfigStore store() {
    return RoshanApplication.getProcessConfig().getLocalConfigStore();
  }

  private static PasswordConfigActivity launch() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordConfigActivity.class);
    PasswordConfigActivity activity =
        Robolectric.buildActivity(PasswordConfigActivity.class, intent).setup().get();
    // Rows ignore clicks within 300 ms of the clock's start.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    return activity;
  }

  @Test
  public void afterPatternVerificationNoneTurnsTheGuardOff() {
    store().setInt("secure_mode", 2);
    PasswordConfigActivity activity = launch();
    IntentForResult verify = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals("roshan.intent.action_VERIFY_PATTERN_LOCK", verify.intent.getAction());
    assertEquals(102, verify.requestCode);

    shadowOf(activity).receiveResult(verify.intent, Activity.RESULT_OK, null);
    assertFalse(activity.isFinishing());
    activity.findViewById(R.id.close_item).performClick();
    assertEquals(0, store().getInt("secure_mode", -1));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void cancelledVerificationClosesTheScreenAndKeepsTheGuard() {
    store().setInt("secure_mode", 1);
    PasswordConfigActivity activity = launch();
    IntentForResult verify = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals("roshan.intent.action_VERIFY_PIN_CODE", verify.intent.getAction());
    assertEquals(101, verify.requestCode);

    shadowOf(activity).receiveResult(verify.intent, Activity.RESULT_CANCELED, null);
    assertTrue(activity.isFinishing());
    assertEquals(1, store().getInt("secure_mode", 0));
  }

  @Test
  public void withoutPasswordOffersPinAndPatternOnly() {
    PasswordConfigActivity activity = launch();
    assertEquals(View.GONE, activity.findViewById(R.id.close_item).getVisibility());
    activity.findViewById(R.id.pattern_lock_item).performClick();
    IntentForResult set = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals("roshan.intent.action_SET_PATTERN_LOCK", set.intent.getAction());
    assertEquals(100, set.requestCode);

    // Once a password is set, "none" is offered.
    shadowOf(activity).receiveResult(set.intent, Activity.RESULT_OK, null);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.close_item).getVisibility());
  }
}
