package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.shortcut.data.Shortcut;
import com.brarofen.roshan.keyguard.KeyguardProcess;
import com.brarofen.roshan.keyguard.runtime.LockScreenCardsTest;

import app.core.ShortcutManager;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * App shortcuts: an empty slot opens the picker, which lists the installed apps; the picked app fills the slot, and
 * the lock screen in ":keyguard" shows it in its shortcut folder, on its home page once that switch is on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigActivityTest {

  /** Installs a package with one activity answering the given action and category. */
  static void install(String pkg, String label, String action, String category) {
    ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    info.applicationInfo.nonLocalizedLabel = label;
    info.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
    packages.installPackage(info);
    ComponentName activity = new ComponentName(pkg, pkg + ".Main");
    packages.addActivityIfNotPresent(activity);
    IntentFilter filter = new IntentFilter(action);
    filter.addCategory(category);
    packages.addIntentFilterForActivity(activity, filter);
  }

  /** Loads run on worker threads and answer on the main looper. */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
  }

  @Test
  public void pickedAppFillsTheSlotOfTheLockScreenFolder() throws Exception {
    install("com.example.alarm", "Alarm", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
    install("com.example.mail", "Mail", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
    ActivityController<AppConfigActivity> controller = Robolectric.buildActivity(AppConfigActivity.class).setup();
    AppConfigActivity config = controller.get();
    GridView grid = config.findViewById(R.id.app_grid);
    waitFor(() -> grid.getChildCount() == 5);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    grid.getChildAt(0).findViewById(R.id.icon).performClick();

    ShadowActivity.IntentForResult pick = shadowOf(config).getNextStartedActivityForResult();
    AppPickerActivity picker = Robolectric.buildActivity(AppPickerActivity.class, pick.intent).setup().get();
    ListView list = picker.findViewById(R.id.app_picker_list);
    waitFor(() -> list.getAdapter().getCount() > 0);
    View mail = null;
    for (int row = 0; row < list.getAdapter().getCount() && mail == null; row++) {
      ViewGroup cells = list.getAdapter().getView(row, null, list).findViewById(R.id.icon_layout);
      for (int i = 0; i < cells.getChildCount(); i++) {
        if ("Mail".contentEquals(((TextView) cells.getChildAt(i).findViewById(R.id.name)).getText())) {
          mail = cells.getChildAt(i);
        }
      }
    }
    assertNotNull(mail);
    mail.performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    shadowOf(config).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    config.findViewById(R.id.setting_shortcut_position_checkbox).performClick();
    controller.pause();

    KeyguardProcess.start();
    View lockScreen = KeyguardProcess.overlays().get(0);
    assertEquals(View.VISIBLE, lockScreen.findViewById(R.id.shortcut_folder).getVisibility());
    LockScreenCardsTest.assertClockClearOf(lockScreen, "Notification access");
    ShortcutManager shortcuts = RoshanApplication.getProcessConfig().getModule(ShortcutManager.class);
    waitFor(() -> shortcuts.getAppShortcuts() != null);
    List<Shortcut> apps = shortcuts.getAppShortcuts();
    assertEquals("com.example.mail", apps.get(0).packageName);
  }
}
