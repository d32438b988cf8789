package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import com.brarofen.roshan.keyguard.runtime.KeyguardServiceTest;

import app.core.LocalConfigStore;
import app.core.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The PIN screen as PasswordConfigActivity opens it: roshan.intent.action_SET_PIN_CODE takes four
 * digits twice and stores their MD5 with secure_mode 1 in the local config store, which the lock
 * screen's PIN guard reads; roshan.intent.action_VERIFY_PIN_CODE answers RESULT_OK to the stored PIN.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyguardServiceTest.ShadowViewSwitcher.class)
public class PinCodeConfigActivityTest {

  private static PinCodeConfigActivity launch(String action) {
    Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
    return Robolectric.buildActivity(PinCodeConfigActivity.class, intent).setup().get();
  }

  private static LocalConfigStore store() {
    return RoshanApplication.getProcessConfig().getLocalConfigStore();
  }

  // Clicks the pad's keys whose tags are the digits.
  private static void type(Activity activity, String digits) {
    ViewGroup keys = activity.findViewById(R.id.keyboard);
    for (char c : digits.toCharArray()) {
      for (int i = 0; i < keys.getChildCount(); i++) {
        View key = keys.getChildAt(i);
        if (String.valueOf(c).equals(key.getTag())) {
          key.performClick();
        }
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static int dotColour(LinearLayout code, int i) {
    return ((GradientDrawable) ((ImageView) code.getChildAt(i)).getDrawable().getCurrent()).getColor().getDefaultColor();
  }

  private static String title(Activity activity) {
    TextSwitcher title = activity.findViewById(R.id.title);
    return ((TextView) title.getCurrentView()).getText().toString();
  }

  @Test
  public void setStoresPinEnteredTwiceAndAsksAgainOnMismatch() {
    PinCodeConfigActivity activity = launch("roshan.intent.action_SET_PIN_CODE");
    assertEquals("Enter a new 4-digit PIN", title(activity));
    type(activity, "12");
    // The dots of typed digits show apart from the others.
    LinearLayout code = activity.findViewById(R.id.code);
    assertEquals(dotColour(code, 0), dotColour(code, 1));
    assertNotEquals(dotColour(code, 1), dotColour(code, 2));
    type(activity, "34");
    assertEquals("Enter the PIN again to confirm", title(activity));
    type(activity, "1243");
    assertEquals("PINs do not match, try again", title(activity));
    assertFalse(activity.isFinishing());
    assertEquals(0, store().getInt("secure_mode", 0));

    type(activity, "1234");
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals(1, store().getInt("secure_mode", 0));
    assertEquals(StringUtils.md5Hex("1234"), store().getString("password_md5", ""));
  }

  @Test
  public void verifyAcceptsStoredPinAndRefusesOther() {
    store().setInt("secure_mode", 1);
    store().setString("password_md5", StringUtils.md5Hex("2580"));
    PinCodeConfigActivity activity = launch("roshan.intent.action_VERIFY_PIN_CODE");
    type(activity, "0852");
    assertFalse(activity.isFinishing());
    assertEquals("Wrong PIN, try again", title(activity));

    type(activity, "2580");
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
  }
}
