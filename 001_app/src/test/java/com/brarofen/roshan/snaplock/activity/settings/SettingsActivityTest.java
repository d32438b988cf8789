package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

/**
 * The settings home as the manifest declares it: on a first launch the splash, then the
 * permission guide, then the settings list; the lock-screen switch; the intents its rows send.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

  private static SettingsActivity launch() {
    Intent intent = new Intent("roshan.intent.action_SETTINGS")
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
  }

  private static View shown(SettingsActivity activity) {
    ViewGroup content = activity.findViewById(android.R.id.content);
    return ((ViewAnimator) content.getChildAt(0)).getCurrentView();
  }

  // The lock-screen switch is stored in the host's local config store.
  private static boolean keyguardFlag() {
    return RoshanApplication.getProcessConfig().getLocalConfigStore()
        .getBoolean("KEY_KEYGUARD_TURNED_ON", false);
  }

  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  // The guide's list is chosen once the one-key setting data has loaded on a worker thread.
  private static ListView guideList(SettingsActivity activity) throws InterruptedException {
    ListView list = shown(activity).findViewById(R.id.setting_list);
    for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
      Thread.sleep(20);
      idle(0);
    }
    return list;
  }

  private static Intent click(SettingsActivity activity, int id) {
    activity.findViewById(id).performClick();
    idle(0);
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void firstLaunchShowsSplashThenGuideThenSettings() throws Exception {
    SettingsActivity activity = launch();
    assertNotNull(shown(activity).findViewById(R.id.channel_logo));

    idle(2000);
    View guide = shown(activity);
    assertNotNull(guide.findViewById(R.id.complete));
    // A plain ROM needs no manual setting: the guide lists the system settings and Done is on.
    assertTrue(guideList(activity).getAdapter().getCount() > 0);
    assertTrue(guide.findViewById(R.id.complete).isEnabled());

    guide.findViewById(R.id.complete).performClick();
    assertFalse(RoshanApplication.getEnvironment().getBoolean("first_launch", true));
    assertTrue(keyguardFlag());

    idle(2000);
    View settings = shown(activity);
    CheckBox keyguardSwitch = settings.findViewById(R.id.setting_enable_keyguard_checkbox);
    assertTrue(keyguardSwitch.isChecked());
    assertEquals(activity.getString(R.string.snaplock_settings),
        ((TextView) settings.findViewById(R.id.left_btn)).getText().toString());
  }

  @Test
  public void laterLaunchOpensOnTheSettingsWithTheStoredSwitch() {
    RoshanApplication.getEnvironment().putBoolean("first_launch", false);
    RoshanApplication.getProcessConfig().getLocalConfigStore().setBoolean("KEY_KEYGUARD_TURNED_ON", true);
    SettingsActivity activity = launch();
    ViewGroup content = activity.findViewById(android.R.id.content);
    assertEquals(1, ((ViewAnimator) content.getChildAt(0)).getChildCount());
    assertTrue(((CheckBox) activity.findViewById(R.id.setting_enable_keyguard_checkbox)).isChecked());
    // Its own title bar only: no platform action bar above it.
    assertNull(activity.getActionBar());
  }

  @Test
  public void guideRowOpensTheSystemSettingWithItsExplanation() throws Exception {
    SettingsActivity activity = launch();
    idle(2000);
    ListView list = guideList(activity);
    View row = list.getAdapter().getView(0, null, list);
    row.performClick();
    // The system screen opens first and the explanation over it (the shadow hands back the last
    // start first).
    Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(SettingDialogActivity.class.getName(), dialog.getComponent().getClassName());
    assertNotNull(dialog.getStringExtra("setting_description"));
    Intent setting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", setting.getAction());
  }

  @Test
  public void switchStoresTheFlagAndBindsTheKeyguardService() {
    RoshanApplication.getEnvironment().putBoolean("first_launch", false);
    Application app = RuntimeEnvironment.getApplication();
    ShadowApplication shadowApp = shadowOf(app);
    SettingsActivity activity = launch();
    CheckBox keyguardSwitch = activity.findViewById(R.id.setting_enable_keyguard_checkbox);
    assertFalse(keyguardSwitch.isChecked());
    int bound = shadowApp.getBoundServiceConnections().size();

    keyguardSwitch.performClick();
    idle(0);
    assertTrue(keyguardFlag());
    assertEquals(bound + 1, shadowApp.getBoundServiceConnections().size());
    // The switch rests for 3 s after each click.
    assertFalse(keyguardSwitch.isEnabled());
    idle(3000);
    assertTrue(keyguardSwitch.isEnabled());

    keyguardSwitch.performClick();
    idle(0);
    assertFalse(keyguardFlag());
    assertEquals(1, shadowApp.getUnboundServiceConnections().size());
  }

  @Test
  public void rowsOpenTheirScreens() {
    RoshanApplication.getEnvironment().putBoolean("first_launch", false);
    SettingsActivity activity = launch();
    assertEquals(WallpaperSettingActivity.class.getName(),
        click(activity, R.id.setting_wallpaper_item).getComponent().getClassName());
    // The first click clears the row's "new" mark.
    assertFalse(RoshanApplication.getEnvironment().getBoolean("first_wallpaper_launch", true));
    assertEquals(TimeLayoutActivity.class.getName(),
        click(activity, R.id.setting_layout_item).getComponent().getClassName());
    Intent security = click(activity, R.id.setting_security_item);
    assertEquals(SecuritySettingsActivity.class.getName(), security.getComponent().getClassName());
    // The security screen opens; its password row opens the password screen.
    SecuritySettingsActivity securityScreen =
        Robolectric.buildActivity(SecuritySettingsActivity.class, security).setup().get();
    idle(300); // its rows ignore clicks in the first 300 ms of the clock
    securityScreen.findViewById(R.id.setting_password_item).performClick();
    assertEquals(PasswordConfigActivity.class.getName(),
        shadowOf(securityScreen).getNextStartedActivity().getComponent().getClassName());
    assertEquals(PreferencesSettingActivity.class.getName(),
        click(activity, R.id.setting_pref_item).getComponent().getClassName());
    assertEquals(FeedbackActivity.class.getName(),
        click(activity, R.id.setting_feedback_item).getComponent().getClassName());
    assertEquals(AdsAppActivity.class.getName(),
        click(activity, R.id.right_icon).getComponent().getClassName());

    Intent agreement = click(activity, R.id.setting_agreement_item);
    assertEquals(Intent.ACTION_VIEW, agreement.getAction());
    assertEquals(Uri.parse(activity.getString(R.string.agreement_url)), agreement.getData());

    // Outside the Play Store channel, rating goes to the market page of this package.
    Intent rate = click(activity, R.id.setting_comment_guide_item);
    assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), rate.getData());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void upgradeIntentOffersTheUpdateOnlyWithAllItsExtras() {
    RoshanApplication.getEnvironment().putBoolean("first_launch", false);
    Intent upgrade = new Intent("roshan.intent.action_UPGRADE_DOWNLOAD")
        .putExtra("upgrade_version", "snaplock_2.0.apk")
        .putExtra("upgrade_change_log", "Faster unlock");
    Robolectric.buildActivity(SettingsActivity.class, upgrade).setup();
    assertNull(ShadowAlertDialog.getLatestAlertDialog());

    upgrade.putExtra("upgrade_url", "https://m.config.example/snaplock_2.0.apk");
    Robolectric.buildActivity(SettingsActivity.class, upgrade).setup();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertTrue(shadowOf(dialog).getMessage().toString().contains("Faster unlock"));
  }
}
