package com.brarofen.roshan.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.keyguard.KeyguardProcess;
import com.brarofen.roshan.keyguard.runtime.KeyguardService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.core.SnaplockModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The system binds the notification listener in the main process: another app's notification
 * becomes a card on the lock screen in ":keyguard", its removal takes the card away after the
 * listener's 1 s debounce, swiping the card away cancels the notification over the
 * cancel_notification broadcast, and swiping it open unlocks and sends its content intent.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = MediaControlServiceLollipopTest.ShadowListener.class)
public class MediaControlServiceLollipopTest {

  /** What the listener asks the system to cancel (Robolectric's listener has no system binding). */
  @Implements(NotificationListenerService.class)
  public static class ShadowListener extends ShadowNotificationListenerService {
    public static final List<String> cancelled = new ArrayList<>();

    @Implementation
    protected void cancelNotification(String pkg, String tag, int id) {
      cancelled.add(pkg + " " + id);
    }
  }

  public static final String PKG = "com.example.chat";

  private final Application app = RuntimeEnvironment.getApplication();
  private MediaControlServiceLollipop listener;

  /** Main process: the system binds the listener; then KeyguardService is bound, which starts ":keyguard". */
  public static MediaControlServiceLollipop connect() {
    Application app = RuntimeEnvironment.getApplication();
    ShadowListener.cancelled.clear();
    MediaControlServiceLollipop listener =
        Robolectric.buildService(MediaControlServiceLollipop.class).create().get();
    listener.onListenerConnected();
    // The user has given the app notification access (so no tip card asks for it).
    Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
        new ComponentName(app, MediaControlServiceLollipop.class).flattenToString());
    KeyguardProcess.start();
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, KeyguardService.class),
        new ComponentName(app, KeyguardService.class), KeyguardProcess.bind().asBinder());
    SnaplockModule.getInstance().getLocalConfigStore().setBoolean(SnaplockModule.KEY_KEYGUARD_TURNED_ON, true);
    KeyguardProcess.advance(100);
    return listener;
  }

  public static StatusBarNotification notification(int id, String title, String text, PendingIntent open) {
    Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
        .setSmallIcon(android.R.drawable.sym_def_app_icon)
        .setContentTitle(title).setContentText(text).setContentIntent(open).build();
    return new StatusBarNotification(PKG, PKG, id, null, 10100, 0, n, Process.myUserHandle(), null,
        System.currentTimeMillis());
  }

  /** The lock screen's cards, as "title: first line". */
  public static List<String> cards() {
    if (KeyguardProcess.overlays().isEmpty()) {
      return Collections.emptyList();
    }
    ViewGroup list = KeyguardProcess.overlays().get(0).findViewById(R.id.notification_list);
    List<String> cards = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      View card = list.getChildAt(i);
      TextView title = card.findViewById(R.id.keyguard_message_title);
      ViewGroup content = card.findViewById(R.id.keyguard_message_content);
      if (title != null) {
        cards.add(title.getText() + ": " + ((TextView) content.getChildAt(0)).getText());
      }
    }
    return cards;
  }

  @Before
  public void setUp() {
    // The user lets this app's notifications show on the lock screen.
    SnaplockModule.getInstance().getLocalConfigStore()
        .setStringSet("notify_filter_set", new HashSet<>(Arrays.asList(PKG)));
    listener = connect();
  }

  /**
   * Display frames a millisecond at a time, each due task once per step: the list's
   * WaitAnimatorRunnable re-posts itself until the item animator, which the frames drive, has
   * ended, so the looper is never idle at one instant (idleFor would spin).
   */
  public static void frames(long millis) {
    ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
    Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
    for (long t = 1; t <= millis; t++) {
      ShadowSystemClock.advanceBy(Duration.ofMillis(1));
      for (int i = 0; i < 10 && !looper.isIdle(); i++) {
        looper.runOneTask();
      }
      if (t % 16 == 0) {
        for (View window : KeyguardProcess.overlays()) {
          window.draw(canvas);
        }
      }
    }
  }

  public static void swipeFirstCard(float dx) {
    View root = KeyguardProcess.overlays().get(0);
    View card = ((ViewGroup) root.findViewById(R.id.notification_list)).getChildAt(0);
    int[] at = new int[2];
    card.getLocationInWindow(at);
    float x = at[0] + card.getWidth() / 2f;
    float y = at[1] + card.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 10; i++) {
      root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
    }
    root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x + dx, y, 0));
    root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x + dx, y, 0));
    frames(1500);
  }

  @Test
  public void postedNotificationShowsAsCardUntilRemovedAfterDebounce() {
    StatusBarNotification sbn = notification(7, "Anna", "Lunch at noon?", null);
    listener.onNotificationPosted(sbn);
    KeyguardProcess.advance(1000);
    assertEquals(Arrays.asList("Anna: Lunch at noon?"), cards());

    listener.onNotificationRemoved(sbn);
    KeyguardProcess.advance(600);
    assertEquals(1, cards().size());
    KeyguardProcess.advance(600);
    assertEquals(Collections.emptyList(), cards());
  }

  @Test
  public void swipeAwayCancelsNotificationAndSwipeOpenUnlocksIntoContentIntent() {
    PendingIntent open = PendingIntent.getActivity(app, 0,
        new Intent(Intent.ACTION_VIEW, Uri.parse("chat://anna")), PendingIntent.FLAG_IMMUTABLE);
    listener.onNotificationPosted(notification(7, "Anna", "Lunch at noon?", open));
    KeyguardProcess.advance(1000);
    swipeFirstCard(-200);
    assertEquals(Collections.emptyList(), cards());
    assertEquals(Arrays.asList(PKG + " 7"), ShadowListener.cancelled);

    listener.onNotificationPosted(notification(8, "Anna", "Are you there?", open));
    KeyguardProcess.advance(1000);
    swipeFirstCard(200);
    assertTrue(KeyguardProcess.overlays().isEmpty());
    assertEquals(Uri.parse("chat://anna"), shadowOf(app).getNextStartedActivity().getData());
    assertEquals(Arrays.asList(PKG + " 7", PKG + " 8"), ShadowListener.cancelled);
  }
}
