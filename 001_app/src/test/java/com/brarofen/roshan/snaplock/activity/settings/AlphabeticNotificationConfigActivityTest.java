package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.context.config.item.ActivityItem;
import com.brarofen.roshan.notification.MediaControlServiceLollipop;
import com.brarofen.roshan.notification.MediaControlServiceLollipopTest;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.core.LocalConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Which apps show: unticking an app in the list stores it out of the notify filter and its
 * notifications no longer reach the lock screen; ticking it again makes the listener post the
 * active notifications again, and the app's card comes back.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = MediaControlServiceLollipopTest.ShadowListener.class)
public class AlphabeticNotificationConfigActivityTest {

  private static final String PKG = MediaControlServiceLollipopTest.PKG;

  private static View slotOf(View view, String pkg) {
    if (view.getTag() instanceof ActivityItem && pkg.equals(((ActivityItem) view.getTag()).packageName)) {
      return view;
    }
    for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
      View slot = slotOf(((android.view.ViewGroup) view).getChildAt(i), pkg);
      if (slot != null) {
        return slot;
      }
    }
    return null;
  }

  @Test
  public void untickedAppIsFilteredAndTickingItAgainRepostsItsNotifications() throws Exception {
    AppConfigActivityTest.install(PKG, "Chat", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
    LocalConfigStore store = RoshanApplication.getProcessConfig().getLocalConfigStore();
    store.setStringSet("notify_filter_set", new HashSet<>(Arrays.asList(PKG)));
    ActivityController<AlphabeticNotificationConfigActivity> controller =
        Robolectric.buildActivity(AlphabeticNotificationConfigActivity.class).setup();
    View decor = controller.get().getWindow().getDecorView();
    AppConfigActivityTest.waitFor(() -> slotOf(decor, PKG) != null);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    View chat = slotOf(decor, PKG);
    assertNotNull(chat);
    chat.performClick();
    controller.pause();
    Set<String> shown = store.getStringSet("notify_filter_set", null);
    assertFalse(shown.contains(PKG));

    MediaControlServiceLollipop listener = MediaControlServiceLollipopTest.connect();
    StatusBarNotification sbn = MediaControlServiceLollipopTest.notification(7, "Anna", "Lunch at noon?", null);
    shadowOf(listener).addActiveNotification(sbn);
    listener.onNotificationPosted(sbn);
    MediaControlServiceLollipopTest.frames(1000);
    assertEquals(Collections.emptyList(), MediaControlServiceLollipopTest.cards());

    controller.resume();
    chat.performClick();
    controller.pause();
    for (int i = 0; i < 50 && MediaControlServiceLollipopTest.cards().isEmpty(); i++) {
      Thread.sleep(20);
      MediaControlServiceLollipopTest.frames(100);
    }
    assertEquals(Arrays.asList("Anna: Lunch at noon?"), MediaControlServiceLollipopTest.cards());
  }
}
