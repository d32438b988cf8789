package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.keyguard.KeyguardProcess;

import app.core.LocalConfigStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Preferences: each switch stores its key where the lock screen in ":keyguard" reads it (the lock sound stays
 * silent once switched off); the system settings row lists the system screens, each row opens its screen with the
 * explanation dialog over it, and a tap closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesSettingActivityTest {

  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  private static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  @Test
  public void switchesAreStoredForTheLockScreen() {
    PreferencesSettingActivity activity = Robolectric.buildActivity(PreferencesSettingActivity.class).setup().get();
    int[] switches = {R.id.setting_play_lock_sound_checkbox, R.id.setting_lighten_screen_checkbox,
        R.id.show_system_status_bar_checkbox, R.id.setting_enable_fahrenheit_checkbox, R.id.setting_time_format_checkbox};
    String[] keys = {"play_lock_sound", "noti_brighten_screen", "show_system_status_bar", "show_fahrenheit_temp",
        "time_format_24"};
    LocalConfigStore store = RoshanApplication.getProcessConfig().getLocalConfigStore();
    for (int i = 0; i < switches.length; i++) {
      CheckBox box = activity.findViewById(switches[i]);
      boolean was = box.isChecked();
      box.performClick();
      assertEquals(keys[i], !was, store.getBoolean(keys[i], was));
    }

    List<MediaPlayer> players = new ArrayList<>();
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    KeyguardProcess.start(); // the lock screen shows at once: with the sound off, no player starts
    assertEquals(1, KeyguardProcess.overlays().size());
    assertEquals(2, players.size());
    for (MediaPlayer player : players) {
      assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player).getState());
    }
  }

  @Test
  public void systemSettingsRowsOpenTheirScreensWithTheExplanation() {
    PreferencesSettingActivity preferences = Robolectric.buildActivity(PreferencesSettingActivity.class).setup().get();
    idle(300);
    preferences.findViewById(R.id.setting_open_accessibility_item).performClick();
    assertEquals(SettingDialogActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());

    preferences.findViewById(R.id.setting_initialization_item).performClick();
    SystemSettingActivity system = Robolectric.buildActivity(SystemSettingActivity.class, nextStarted()).setup().get();
    ListView list = system.findViewById(R.id.setting_list);
    String[] screens = {"android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", "com.android.settings.ChooseLockGeneric",
        "android.settings.USAGE_ACCESS_SETTINGS"};
    assertEquals(screens.length, list.getAdapter().getCount());
    Intent dialog = null;
    for (int i = 0; i < screens.length; i++) {
      list.getAdapter().getView(i, null, list).performClick();
      dialog = nextStarted();
      assertEquals(SettingDialogActivity.class.getName(), dialog.getComponent().getClassName());
      Intent screen = nextStarted();
      assertEquals(screens[i], screen.getComponent() != null ? screen.getComponent().getClassName() : screen.getAction());
    }

    SettingDialogActivity shown = Robolectric.buildActivity(SettingDialogActivity.class, dialog).setup().get();
    assertEquals(dialog.getStringExtra("setting_description"),
        ((TextView) shown.findViewById(R.id.text)).getText().toString());
    shown.findViewById(R.id.root).performClick();
    assertFalse(shown.isFinishing());
    idle(500);
    assertTrue(shown.isFinishing());
  }
}
