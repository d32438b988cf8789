/*
 * Provides a grid that treats a whole touch gesture as sliding over its children: every child the
 * finger enters gets performClick and is marked pressed. dispatchTouchEvent consumes every event
 * and handles hit-testing itself, so children never get the touch stream through normal dispatch.
 * pressedCount caps the clicks per gesture. resetPressedState clears that count and every pressed
 * flag when the gesture ends, when enabled changes and when the view is detached.
 */
package com.brarofen.roshan.ui.widget.keyguard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;

/**
 * Custom layout that handles complex continuous touch events (to handle ACTION_MOVE).
 */
public class TouchGridLayout extends GridLayout {

  private Rect hitRect = new Rect();
  private int pressedCount = 0;

  public TouchGridLayout(Context context) {
    super(context);
  }

  public TouchGridLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TouchGridLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    int action = ev.getActionMasked();
    int x = (int) ev.getX();
    int y = (int) ev.getY();

    // Both DOWN and MOVE hit-test children, so a key can be triggered by sliding onto it without a
    // separate tap.
    switch (action) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        if (isEnabled()) {
          // while enabled, don't let parents intercept the event
          requestDisallowInterceptTouchEvent(true);
        }
        updatePressedState(x, y);
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
      case MotionEvent.ACTION_POINTER_UP:
        // extra fingers touching or lifting do not end the gesture
        break;
      default:
        // this handles everything else: UP, CANCEL, OUTSIDE
        if (isEnabled()) {
          // This is released only when enabled, mirroring the condition under which it was
          // requested.
          requestDisallowInterceptTouchEvent(false);
        }
        resetPressedState();
    }

    // Every event is reported as consumed, including while disabled, so touches never pass to
    // views behind this grid.
    return true;
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    resetPressedState();
  }

  private void resetPressedState() {
    pressedCount = 0;
    for (int i = 0, count = getChildCount(); i < count; i++) {
      View view = getChildAt(i);
      view.setPressed(false);
    }
  }

  private void updatePressedState(int x, int y) {
    for (int i = 0, count = getChildCount(); i < count; i++) {
      View v = getChildAt(i);

      if (v.getVisibility() != View.VISIBLE) {
        continue;
      }

      v.getHitRect(hitRect);
      boolean res = hitRect.contains(x, y);

      // A child is clicked only on entry. Moving off it clears its pressed flag, so re-entering
      // clicks it again and uses another count. For example, sliding over 1, 2 and 1 gives three
      // clicks, and a fifth click in one gesture is dropped because pressedCount stops at 4.
      if (res && !v.isPressed() && isEnabled() && v.isEnabled() && pressedCount < 4) {
        v.performClick();
        v.setPressed(true);
        pressedCount++;
      } else if (res && isEnabled()) {
        // view is pressed; keep it
      } else {
        // out of bounds
        v.setPressed(false);
      }
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Clears pressed flags and the count so a gesture interrupted by detaching does not leave keys
    // stuck pressed.
    resetPressedState();
  }

}
