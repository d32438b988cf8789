package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.brarofen.roshan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fingerprint screen from its manifest entry: the action sent with it picks the first step,
 * whose title it shows; the title bar's back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintConfigActivityTest {

  @Test
  public void setActionOpensOnTheSettingStepAndBackCloses() {
    Intent intent = new Intent("roshan.intent.action_SET_FINGERPRINT")
        .setClass(RuntimeEnvironment.getApplication(), FingerprintConfigActivity.class);
    FingerprintConfigActivity activity =
        Robolectric.buildActivity(FingerprintConfigActivity.class, intent).setup().get();
    TextSwitcher title = activity.findViewById(R.id.title);
    assertEquals(activity.getString(R.string.fingerprint_title_setting),
        ((TextView) title.getCurrentView()).getText().toString());

    activity.findViewById(R.id.left_btn).performClick();
    assertTrue(activity.isFinishing());
  }
}
