package com.brarofen.accessibility.hibernation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.accessibility.hibernation.HibernationManager;
import com.brarofen.ripple_framework.accessibility.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The booster as its manifest entry opens it: the onboarding first, then the installed apps it
 * offers to hibernate; start opens the App-info screen of the chosen app, and the run ends when
 * that app has been stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class BoosterHomeActivityTest {

  private static void install(String pkg, String label) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    info.applicationInfo.nonLocalizedLabel = label;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
  }

  private static void idle() throws InterruptedException {
    Thread.sleep(20);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
  }

  private static String settingsPackage(Intent intent) {
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
    return intent.getData().getSchemeSpecificPart();
  }

  @Test
  public void onboardingThenOfferedAppsThenTheChosenAppIsHibernated() throws Exception {
    install("com.example.game", "Game");
    install("com.example.news", "News");
    ActivityController<BoosterHomeActivity> controller = Robolectric.buildActivity(BoosterHomeActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), BoosterHomeActivity.class)).setup();
    BoosterHomeActivity activity = controller.get();

    ViewPager tips = activity.findViewById(R.id.onboard_tips);
    assertEquals(2, tips.getAdapter().getCount());
    assertEquals("Save battery",
        ((TextView) tips.getChildAt(0).findViewById(R.id.title)).getText().toString());

    activity.findViewById(R.id.onboard_start).performClick();
    ViewGroup offered = null;
    for (int i = 0; i < 100 && (offered == null || offered.getChildCount() < 2); i++) {
      idle();
      offered = activity.findViewById(R.id.black_list_detail);
    }
    assertEquals(2, offered.getChildCount());
    assertEquals("2 apps to hibernate",
        ((TextView) activity.findViewById(R.id.black_list_title)).getText().toString());

    // The rows show; unchecking News leaves Game chosen.
    activity.findViewById(R.id.black_more).performClick();
    assertEquals(View.VISIBLE, offered.getVisibility());
    for (int i = 0; i < offered.getChildCount(); i++) {
      View row = offered.getChildAt(i);
      if ("News".equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
        row.findViewById(R.id.check_box).performClick();
      }
    }
    assertEquals("1 apps to hibernate",
        ((TextView) activity.findViewById(R.id.black_list_title)).getText().toString());

    activity.findViewById(R.id.button_start).performClick();
    HibernationManager manager = HibernationManager.getInstance();
    assertTrue(manager.isRunning());
    assertEquals("com.example.game", settingsPackage(shadowOf(activity).getNextStartedActivity()));

    // Game has been force-stopped: the run is over.
    activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_RESTARTED,
        Uri.fromParts("package", "com.example.game", null)));
    idle();
    assertFalse(manager.isRunning());

    // Leaving while a new total is summed shows nothing: the total arrives after the screen is gone.
    offered.getChildAt(0).findViewById(R.id.check_box).performClick();
    controller.pause().stop().destroy();
    idle();
  }
}
