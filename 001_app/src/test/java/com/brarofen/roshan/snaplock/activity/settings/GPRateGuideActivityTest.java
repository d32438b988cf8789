package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Rating: the settings home's rate row opens the store page, or feedback when no store app can show it; its +1 row
 * shows only with Google Play services and a click hands the +1 to them. The rating guide over the store closes on a
 * tap.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GPRateGuideActivityTest {

  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  @Test
  public void rateRowFallsBackToFeedbackAndPlusOneGoesToPlayServices() {
    RoshanApplication.getEnvironment().putBoolean("first_launch", false);
    ActivityController<SettingsActivity> controller =
        Robolectric.buildActivity(SettingsActivity.class).setup();
    SettingsActivity activity = controller.get();
    View plusOne = activity.findViewById(R.id.plus_one_button);
    assertEquals(View.GONE, ((View) plusOne.getParent()).getVisibility());

    // No app can show market:// pages here.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    idle(300);
    activity.findViewById(R.id.setting_comment_guide_item).performClick();
    assertEquals(FeedbackActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

    PackageInfo playServices = new PackageInfo();
    playServices.packageName = "com.google.android.gms";
    shadowOf(activity.getPackageManager()).installPackage(playServices);
    controller.pause().resume();
    assertEquals(View.VISIBLE, ((View) plusOne.getParent()).getVisibility());
    plusOne.performClick();
    ShadowActivity.IntentForResult plus = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(11, plus.requestCode);
    assertEquals("com.google.android.gms.plus.action.PLUS_ONE", plus.intent.getAction());
  }

  @Test
  public void guideClosesOnATap() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), GPRateGuideActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    GPRateGuideActivity guide = Robolectric.buildActivity(GPRateGuideActivity.class, intent).setup().get();
    guide.findViewById(R.id.root).performClick();
    assertFalse(guide.isFinishing());
    idle(500);
    assertTrue(guide.isFinishing());
  }
}
