/*
 * Adds a pull glow to the fading-edge list, drawn over the content when the user drags downward
 * while the list is scrolled to the very top. onTouchEvent passes each event to the superclass
 * first. Only if the glow is enabled by attribute does it then track the active pointer, feeding
 * downward drag steps to pullGlow and upward ones to releaseGlow, while up and cancel call
 * finishGlow. The PullRefreshIndicator is created on the first pull and kept sized by
 * onSizeChanged. draw paints it after the normal content and keeps asking for frames while the
 * glow reports it needs them.
 */
package com.brarofen.roshan.ui.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.brarofen.roshan.R;

import app.core.PullRefreshIndicator;
import app.core.Reflect;

public class TopGlowRecyclerView extends FadingEdgeRecyclerView {
  /**
   * Id of the pointer whose y movement drives the glow; it stays -1 until a down is seen.
   */
  private int activePointerId = -1;
  private int lastX;
  private int lastY;
  private int initialX;
  private int initialY;
  private int touchSlop;
  /**
   * Taken from a color resource in init and replaced by the second styled attribute when that is
   * present; it is applied only when the glow is created.
   */
  private int glowColor;

  private PullRefreshIndicator overscrollGlow;

  /**
   * Stays false for the one-argument constructor, which reads no attributes, so such instances
   * never show the glow.
   */
  private boolean glowEnabled = false;

  public TopGlowRecyclerView(Context context) {
    super(context);
    init(context);
  }

  public TopGlowRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initFromAttributes(context, attrs);
  }

  public TopGlowRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initFromAttributes(context, attrs);
  }

  private void init(Context context) {
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    glowColor = context.getResources().getColor(R.color.overscroll_color);
    // Turning off the platform overscroll effect leaves the pull glow as the only overscroll
    // feedback.
    ViewCompat.setOverScrollMode(this, View.OVER_SCROLL_NEVER);
  }

  private void initFromAttributes(Context context, AttributeSet attrs) {
    init(context);
    final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FadingEdgeRecyclerView);
    // Attribute index 0 enables the glow and index 1 sets its color; each is applied only when
    // present in the attribute set.
    if (a.hasValue(0)) {
      glowEnabled = a.getBoolean(0, false);
    }
    if (a.hasValue(1)) {
      glowColor = a.getColor(1, glowColor);
    }
    a.recycle();
  }

  @Override
  public void draw(Canvas c) {
    super.draw(c);

    boolean needsInvalidate = false;

    // The glow is drawn after the content so it sits on top, and the save/restore pair keeps
    // whatever canvas state the glow's draw leaves behind from spreading.
    if (overscrollGlow != null && !overscrollGlow.isIdle()) {
      final int restoreCount = c.save();
      needsInvalidate = overscrollGlow != null && overscrollGlow.draw(c);
      c.restoreToCount(restoreCount);
    }

    if (needsInvalidate) {
      // A true result from the glow's draw schedules another frame, so its animation keeps
      // running.
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        if (findChildAt(event) == null) {
          return false;
        }
    }
    // The superclass handles scrolling first, so its result is returned unchanged and the scroll
    // state read below already reflects this event.
    boolean ret = super.onTouchEvent(event);

    if (!glowEnabled) {
      return ret;
    }

    // Away from offset 0 only lastY follows the pointer, so a pull starts where the top is reached.
    if (!isAtTop()) {
      // If the tracked pointer is missing from this event, the first pointer is adopted instead.
      int trackIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
      if (trackIndex < 0) {
        trackIndex = 0;
        activePointerId = MotionEventCompat.getPointerId(event, 0);
      }
      // Adding 0.5 before truncating rounds non-negative coordinates to the nearest pixel.
      lastY = (int) (MotionEventCompat.getY(event, trackIndex) + 0.5f);
      return ret;
    }

    final boolean canScrollVertically = getLayoutManager().canScrollVertically();
    final int index = MotionEventCompat.getActionIndex(event);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        activePointerId = MotionEventCompat.getPointerId(event, 0);
        initialX = lastX = (int) (event.getX() + 0.5f);
        initialY = lastY = (int) (event.getY() + 0.5f);
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        activePointerId = MotionEventCompat.getPointerId(event, index);
        initialX = lastX = (int) (MotionEventCompat.getX(event, index) + 0.5f);
        initialY = lastY = (int) (MotionEventCompat.getY(event, index) + 0.5f);
        break;
      case MotionEvent.ACTION_POINTER_UP:
        handlePointerUp(event);
        break;
      case MotionEvent.ACTION_MOVE: {
        final int activeIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
        if (activeIndex < 0) {
          // The superclass has already handled this event, but false is returned here instead of
          // its result.
          return false;
        }
        int y = (int) (MotionEventCompat.getY(event, activeIndex) + 0.5f);

        // Example: initialY 100, slop 8 and y 130 give dy 30, so lastY becomes 108 and the first
        // pull step below is -22, leaving out the slop distance.
        if (getScrollState() != SCROLL_STATE_DRAGGING) {
          final int dy = y - initialY;
          final int absDy = Math.abs(dy);
          if (canScrollVertically && absDy > touchSlop) {
            lastY = initialY + touchSlop * (dy < 0 ? -1 : 1);
          }
        }

        if (getScrollState() == SCROLL_STATE_DRAGGING) {
          // dy is negative when the finger moves down; onPullDistance treats a negative step as a
          // pull and a positive one as a release.
          final int dy = lastY - y;
          final int rvdy = canScrollVertically ? dy : 0;
          onPullDistance(rvdy);
        }
        lastY = y;
        break;
      }
      case MotionEvent.ACTION_CANCEL:
        cancelGlow();
        break;
      case MotionEvent.ACTION_UP:
        finishGlow();
    }
    return ret;
  }

  private boolean isAtTop() {
    // Reads RecyclerView's private mState through Reflect; a null result counts as not at the top.
    RecyclerView.State mState = (RecyclerView.State) Reflect.getField(this, "mState");
    return  mState != null
        && getLayoutManager().computeVerticalScrollOffset(mState) == 0;
  }

  private void onPullDistance(int dx) {
    // Release runs before pull, and each acts on one sign only, so a single step either pulls or
    // releases.
    releaseGlow(dx);
    pullGlow(dx);
  }

  private void ensureGlow() {
    if (overscrollGlow != null) {
      return;
    }
    overscrollGlow = new PullRefreshIndicator(getContext());
    overscrollGlow.setColor(glowColor);
    // The size is taken when the glow is created and updated when the view is resized.
    overscrollGlow.setSize(getMeasuredWidth(), getMeasuredHeight());
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (overscrollGlow != null) {
      overscrollGlow.setSize(w, h);
    }
  }

  /**
   * Apply a pull to relevant overscroll glow effects
   */
  private void pullGlow(int overscrollY) {
    if (overscrollY < 0) {
      ensureGlow();
      // The pull amount is the step as a fraction of the view height: a 22 px step on a 1100 px
      // view pulls by 0.02.
      overscrollGlow.pull(
          -overscrollY / (float) getHeight()
      );
    }

    if (overscrollY != 0) {
      // Any non-zero step, including an upward one, requests a redraw.
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  private void releaseGlow(int itemCount) {
    boolean needsInvalidate = false;
    if (overscrollGlow != null && !overscrollGlow.isIdle()) {
      // Only an upward step releases an active glow; downward steps are left to pullGlow.
      if (itemCount > 0) {
        overscrollGlow.release();
        needsInvalidate = overscrollGlow.isIdle();
      }
    }
    if (needsInvalidate) {
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  private void handlePointerUp(MotionEvent e) {
    final int pointerIndex = MotionEventCompat.getActionIndex(e);
    if (MotionEventCompat.getPointerId(e, pointerIndex) == activePointerId) {
      // Pick a new pointer to pick up the slack.
      final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
      activePointerId = MotionEventCompat.getPointerId(e, newPointerIndex);
      // The initial and last positions are reset to the new pointer, so the next move is measured
      // from where that finger is, not from the lifted one.
      lastX = initialX = (int) (MotionEventCompat.getX(e, newPointerIndex) + 0.5f);
      lastY = initialY = (int) (MotionEventCompat.getY(e, newPointerIndex) + 0.5f);
    }
  }

  /**
   * A cancel is handled the same as a normal lift.
   */
  public void cancelGlow() {
    finishGlow();
  }

  /**
   * Releases the glow at the end of a gesture; a redraw is requested only when the release leaves
   * it idle, so that draw stops painting it.
   */
  public void finishGlow() {
    boolean needsInvalidate = false;
    if (overscrollGlow != null) {
      overscrollGlow.release();
      needsInvalidate = overscrollGlow.isIdle();
    }
    if (needsInvalidate) {
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }
}
