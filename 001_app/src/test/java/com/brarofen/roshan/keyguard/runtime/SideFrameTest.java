package com.brarofen.roshan.keyguard.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.keyguard.KeyguardProcess;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The lock screen's side frame lists the calendar's next events and the settings shortcuts; a tap on one unlocks into its screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = KeyguardServiceTest.ShadowViewSwitcher.class)
public class SideFrameTest {

  /** The calendar provider: one event from an hour from now to two hours from now. */
  public static class Calendar extends ContentProvider {
    @Override public boolean onCreate() { return true; }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(projection);
      long now = System.currentTimeMillis();
      cursor.addRow(new Object[] {1L, "Dentist", "Main St", now + 3600000L, now + 7200000L, 0, 0});
      return cursor;
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  private static View find(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test
  public void showsNextEventAndSettingsShortcutOpensItsScreen() {
    Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
    KeyguardProcess.start();
    KeyguardProcess.advance(1000);

    View lockScreen = KeyguardProcess.overlays().get(0);
    assertTrue(LockScreenCardsTest.shows(lockScreen, "Dentist"));
    for (int text : new int[] {R.string.control_settings_shortcut_daily_wallpaper,
        R.string.control_settings_shortcut_wallpaper_gallery, R.string.control_settings_shortcut_layout_settings,
        R.string.control_settings_shortcut_snaplock_settings}) {
      assertTrue(LockScreenCardsTest.shows(lockScreen, RuntimeEnvironment.getApplication().getString(text)));
    }

    // The user swipes right to the side frame and taps a shortcut: the lock screen goes and its screen opens.
    long t = SystemClock.uptimeMillis();
    lockScreen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 300, 0));
    for (int i = 1; i <= 10; i++) {
      lockScreen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 40 + 25 * i, 300, 0));
    }
    lockScreen.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 290, 300, 0));
    lockScreen.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 290, 300, 0));
    KeyguardProcess.advance(1500);
    View shortcut = find(lockScreen, RuntimeEnvironment.getApplication().getString(
        R.string.control_settings_shortcut_snaplock_settings));
    while (!shortcut.hasOnClickListeners()) {
      shortcut = (View) shortcut.getParent();
    }
    while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
      // The lock screen's own blank activity.
    }
    shortcut.performClick();
    KeyguardProcess.advance(1500);
    assertTrue(KeyguardProcess.overlays().isEmpty());
    assertEquals(SettingsActivity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
  }
}
