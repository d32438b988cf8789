package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brarofen.roshan.R;
import com.brarofen.roshan.keyguard.KeyguardProcess;
import com.brarofen.roshan.ui.widget.cellview.CellLayout;
import com.brarofen.roshan.ui.widget.clock.ClockStyle;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.core.CellPosition;
import app.core.TypefaceCache;

/**
 * The clock settings in the main process: a style picked from the grid, its clock dragged to the
 * top left and applied; the lock screen then brought up in ":keyguard" shows that style there.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TimeLayoutActivityTest {

  private static void advance(long millis) {
    KeyguardProcess.advance(millis);
  }

  private static void touch(int action, int x, int y) {
    long now = SystemClock.uptimeMillis();
    ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(now, now, action, x, y, 0));
  }

  private static CellLayout cellLayoutIn(View view) {
    if (view instanceof CellLayout) return (CellLayout) view;
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      CellLayout found = cellLayoutIn(((ViewGroup) view).getChildAt(i));
      if (found != null) return found;
    }
    return null;
  }

  // A 411dp-wide screen: its five 80dp columns drop to four, so the grid sits centred 46dp in.
  @Test
  @Config(qualifiers = "w411dp-h731dp")
  public void appliedStyleAndPositionShowOnTheLockScreen() {
    Application app = RuntimeEnvironment.getApplication();
    TimeLayoutActivity layouts = Robolectric.buildActivity(TimeLayoutActivity.class,
        new Intent(app, TimeLayoutActivity.class)).setup().get();
    advance(400);
    // The grid's fifth item is STYLE_D, whose default place is the bottom right.
    ((RecyclerView) layouts.findViewById(R.id.recycler_view))
        .findViewHolderForAdapterPosition(4).itemView.performClick();
    Intent next = shadowOf(layouts).getNextStartedActivity();

    // Dragging starts only in touch mode, as on a device.
    InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    TimePositionConfigActivity position = Robolectric.buildActivity(TimePositionConfigActivity.class,
        next).setup().windowFocusChanged(true).get();
    advance(100);
    View clock = ((ViewGroup) ((ViewGroup) position.findViewById(R.id.celllayout)).getChildAt(0))
        .getChildAt(0);
    int[] at = new int[2];
    clock.getLocationOnScreen(at);
    int x = at[0] + clock.getWidth() / 2;
    int y = at[1] + clock.getHeight() / 2;
    // A long press picks the clock up; it is dropped one clock's offset up and left: the top left.
    touch(MotionEvent.ACTION_DOWN, x, y);
    advance(1000);
    touch(MotionEvent.ACTION_MOVE, x - clock.getLeft() / 2, y - clock.getTop() / 2);
    touch(MotionEvent.ACTION_MOVE, x - clock.getLeft(), y - clock.getTop());
    // The drop preview is drawn by the cell layout itself.
    assertFalse(position.findViewById(R.id.celllayout).willNotDraw());
    touch(MotionEvent.ACTION_UP, x - clock.getLeft(), y - clock.getTop());
    advance(500);
    position.findViewById(R.id.confirm).performClick();

    // The system starts ":keyguard"; its lock screen, the last window, comes up with the clock.
    KeyguardProcess.start();
    List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
        app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    CellLayout lockCells = cellLayoutIn(windows.get(windows.size() - 1));
    View lockClock = ((ViewGroup) lockCells.getChildAt(0)).getChildAt(0);
    CellPosition cell = (CellPosition) lockClock.getTag();
    assertEquals(0, cell.x);
    assertEquals(0, cell.y);
    assertSame(TypefaceCache.loadTypeface(app, ClockStyle.STYLE_D.getTypefaceName()),
        ((TextView) lockClock.findViewById(R.id.hour)).getTypeface());
  }
}
