package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;

import com.brarofen.ripple_framework.installer.install.autoinstall.AccessibilityDispatcher;
import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem;

import java.time.Duration;
import java.util.Arrays;

import app.core.SystemSettingsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * One-tap setup on the first launch's guide: the rows come from the assets setting/rom and
 * setting/setting for this device (the plain Android entry); once the accessibility service
 * connects, each row's system screen opens and its steps act on that screen's views.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeySettingTest {

  private static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  @Test
  public void guideListsTheDeviceRowsAndOpensTheirScreensThroughTheSteps() throws Exception {
    ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class,
        new Intent("roshan.intent.action_SETTINGS").setPackage("com.brarofen.roshan")).setup();
    SettingsActivity activity = controller.get();
    idle(2000);
    ListView list = activity.findViewById(R.id.setting_list);
    for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
      Thread.sleep(20);
      idle(0);
    }
    assertEquals(Arrays.asList(SystemSettingItem.NOTIFICATION_PERMISSION,
        SystemSettingItem.SHUT_DOWN_SYSTEM_KEYGUARD, SystemSettingItem.USAGE_ACCESS_PERMISSION),
        ((SystemSettingsAdapter) list.getAdapter()).getItems());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.oks_setting_layout).getVisibility());

    // The service is off: the tap opens the accessibility settings first.
    activity.findViewById(R.id.one_key_setting).performClick();
    nextStarted();
    assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());

    // The user turns it on; it connects with the notification-access screen in front.
    AccessibilityDispatcher service = Robolectric.setupService(AccessibilityDispatcher.class);
    AccessibilityNodeInfo appRow = AccessibilityNodeInfo.obtain();
    appRow.setText("Snaplock");
    shadowOf(service).setRootInActiveWindow(appRow);
    service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
    idle(0);
    Intent back = nextStarted();
    assertEquals("from_service", back.getStringExtra("source"));
    controller.newIntent(back);
    idle(0);
    assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", nextStarted().getAction());
    idle(1000);
    assertTrue(shadowOf(appRow).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
  }
}
