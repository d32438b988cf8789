/*
 * Shows five page frames in a plus-shaped grid and moves between them by changing the view's own
 * scroll offset, with the center page at scroll position (width, height). Touches pass through
 * onInterceptTouchEvent, which decides whether to take a gesture from the children. onTouchEvent
 * then drags with edge resistance, and finishDrag snaps to a page by starting the Scroller.
 * computeScroll drives that animation and, when it ends, commits pendingPage into currentPage and
 * targetPage. Every scroll position change goes through the scrollTo override, which turns the
 * offset into transition progress for the two pages involved and for the overlay's alpha and
 * brightness.
 */
package com.brarofen.roshan.ui.keyguard.snaplock;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.brarofen.base.log.Log;
import com.brarofen.roshan.ui.keyguard.core.KeyCode;
import com.brarofen.roshan.ui.keyguard.core.container.KeyguardContainer;
import com.brarofen.roshan.ui.keyguard.snaplock.annotation.PageIndex;
import com.brarofen.roshan.ui.keyguard.snaplock.data.FrameData;
import com.brarofen.roshan.ui.keyguard.snaplock.frame.PageFrame;
import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

final class FramePager extends ViewGroup {

  /**
   * Axis of the drag being followed; NONE means the pager is not dragging and children keep the
   * touch stream.
   */
  enum DragState {
    NONE,
    HORIZONTAL,
    VERTICAL
  }

  /**
   * Slot of the center page; its frame also supplies the overlay controller used by
   * getOverlayController.
   */
  private static final int CENTER_PAGE = 0;

  /**
   * Used as an overlay alpha out of 255, not as an angle: pages whose q() is true get a black
   * overlay at alpha 180.
   */
  private static final int FLIP_ANGLE = 180;
  /**
   * Clamp bounds for snap animation durations, in milliseconds, used by computeHorizontalDuration
   * and computeVerticalDuration.
   */
  private static final int MAX_HORIZONTAL_DURATION = 600; // ms
  private static final int MIN_HORIZONTAL_DURATION = 300; // ms
  private static final int MAX_VERTICAL_DURATION = 400; // ms
  private static final int MIN_VERTICAL_DURATION = 300; // ms
  /**
   * A released drag changes page only past this fraction of the page size; with a width of 1080
   * that is 360 px.
   */
  private static final float SWIPE_THRESHOLD_RATIO = 1f / 3f;
  /**
   * Beyond the last interactive page a drag moves the content by only this fraction of the finger
   * travel, and the excess is capped at this fraction of the page size.
   */
  private static final float HORIZONTAL_RESISTANCE = 0.25f;
  private static final float VERTICAL_RESISTANCE = 0.2f;

  private static final String TAG = Log.tag(FramePager.class);

  /**
   * tan 45° is 1, so comparing |dy/dx| with it splits gestures at the diagonal between horizontal
   * and vertical.
   */
  private static final double SLOPE_THRESHOLD = Math.tan(Math.toRadians(45));

  /**
   * Slot now shown, or -1 before the first jump or after that slot's frame was detached; most
   * touch handling does nothing while it is -1.
   */
  @PageIndex
  int currentPage = -1;
  /**
   * Last page requested by scrollToPage or committed; scrollToPage compares against it to decide
   * whether frameChangePending must be set.
   */
  @PageIndex
  int targetPage = -1;

  /**
   * Page the Scroller is animating toward, or -1 when no page change is in flight; computeScroll
   * or a touch-down commits it.
   */
  @PageIndex
  int pendingPage = -1;

  /**
   * Page recorded by setCurrentPage before the first size change; onSizeChanged jumps to it once
   * the size is known.
   */
  @PageIndex
  private int initialPage = CENTER_PAGE;

  // Page slots: 0 center, 1 left, 2 right, 3 top, 4 bottom.
  final PageFrame[] pages = new PageFrame[5];

  /**
   * True until the first onSizeChanged, because page offsets are multiples of the measured size
   * and cannot be computed before then.
   */
  private boolean sizeChangePending = true;
  /**
   * Gives the Scroller its easing curve, so every snap animation follows it.
   */
  private final Interpolator scrollInterpolator = new PagerInterpolator(this);
  private Scroller scroller;
  private GestureDetector gestureDetector;
  /**
   * Set when scrollToPage picks a new target, so that computeScroll calls f() on the old page and
   * e() on the new one after the animation lands.
   */
  private boolean frameChangePending = false;

  /**
   * Finger position at which the current drag was recognised; later deltas are measured from here,
   * so the slop crossed before recognition does not move the pages.
   */
  private float lastTouchX;
  private float lastTouchY;
  /**
   * Scroll offset at touch-down; a drag sets the scroll to this value minus the finger travel, so
   * grabbing a moving animation continues from where it stopped.
   */
  private float downScrollX;
  private float downScrollY;
  private int activePointerId = MotionEvent.INVALID_POINTER_ID;
  DragState dragState = DragState.NONE;

  private int touchSlop;
  private int maxFlingVelocity;
  int minFlingVelocity;

  /**
   * Set true by every scrollTo while a page is current, and false when a page is committed;
   * animateOverlay and handleKey act only while it is false.
   */
  boolean pageStable;
  /**
   * Set when a touch-down force-finishes the Scroller, so that computeScroll does not commit a
   * page the touch already committed.
   */
  private boolean scrollInterrupted;

  /**
   * Last alpha applied through setOverlayAlpha; animateOverlay starts its animation from this
   * value.
   */
  private int overlayAlpha;
  ValueAnimator alphaAnimator;

  // Logging is disabled.
  @SuppressWarnings("UnusedParameters")
  private void log(String tag, String fmt, Object... s) {
  }

  FramePager(Context context) {
    super(context);
    init();
  }

  void showCurrentPage() {
    if (currentPage != -1)
      pages[currentPage].e();
  }

  void hideCurrentPage() {
    if (currentPage != -1)
      pages[currentPage].f();
  }

  /**
   * Adds one FrameLayout per slot, in slot order, because onLayout, attachPage and the focus code
   * all treat child index as slot index.
   */
  private void init() {
    ViewConfiguration configuration = ViewConfiguration.get(getContext());
    touchSlop = configuration.getScaledPagingTouchSlop();
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    for (int i = 0; i < 5; i++) {
      addView(new FrameLayout(getContext()));
    }
    scroller = new Scroller(getContext(), scrollInterpolator);
    gestureDetector = new GestureDetector(getContext(), new PagerGestureListener(this));
  }

  /**
   * True for -1 or an empty slot; callers must pass -1 or a slot from 0 to 4, since other values
   * index outside pages.
   */
  private boolean isPageMissing(@PageIndex int page) {
    return page == -1 || pages[page] == null;
  }

  private void checkPage(@PageIndex int page) {
    if (isPageMissing(page)) throw new IllegalArgumentException("Invalid page!");
  }

  /**
   * A page counts for edge limits only if it is attached and its k() is true.
   */
  final boolean isPageInteractive(@PageIndex int page) {
    return !isPageMissing(page) && pages[page].k();
  }

  /**
   * Recursively hit-tests children from front to back, shifting (mx, my) into each child's
   * coordinates by adding the parent's scroll and subtracting the child's left and top. Directions
   * are negated because a finger moving right by dx scrolls content toward -dx. Returns true as
   * soon as any view under the point, or v itself, can scroll that way.
   */
  protected boolean canScroll(View v, int dx, int dy, int mx, int my) {
    if (v instanceof ViewGroup) {
      ViewGroup vg = (ViewGroup) v;
      int x = v.getScrollX();
      int y = v.getScrollY();
      for (int i = vg.getChildCount() - 1; i >= 0; i--) {
        View child = vg.getChildAt(i);
        if (mx + x >= child.getLeft() && mx + x < child.getRight() &&
                my + y >= child.getTop() && my + y < child.getBottom() &&
                canScroll(child, dx, dy, mx + x - child.getLeft(), my + y - child.getTop())) {
          return true;
        }
      }
    }
    return ViewCompat.canScrollHorizontally(v, -dx) || ViewCompat.canScrollVertically(v, -dy);
  }

  /**
   * onDragStateChanged runs only on a real change, so repeated requests for the same state notify
   * nothing.
   */
  private void setDragState(DragState newState) {
    if (dragState != newState) {
      DragState oldState = dragState;
      dragState = newState;
      onDragStateChanged(oldState, newState);
    }
  }

  /**
   * Starting a drag on either axis calls t() on every attached frame; returning to NONE does
   * nothing here.
   */
  private void onDragStateChanged(DragState oldState, DragState newState) {
    switch (newState) {
      case HORIZONTAL:
      case VERTICAL:
        for (PageFrame frame : pages) {
          if (frame != null) frame.t();
        }
        break;
    }
  }

  /**
   * Returning true takes the rest of the gesture away from the children and routes it to
   * onTouchEvent; with no current page nothing is intercepted.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (currentPage == -1)
      return false;

    final int action = ev.getActionMasked();

    // Keep intercepting while a drag is in progress.
    if (action != MotionEvent.ACTION_DOWN && isDragging()) {
      log(TAG, ";; onInterceptTouchEvent: true, dragging");
      return true;
    }

    switch (action) {
      // Records the start of a possible drag, because later MOVE events in both handlers measure
      // from these values.
      case MotionEvent.ACTION_DOWN:
        lastTouchX = ev.getX();
        lastTouchY = ev.getY();
        downScrollX = getScrollX();
        downScrollY = getScrollY();
        activePointerId = ev.getPointerId(0);
        // Touching during an animation stops the pages where they are and intercepts immediately,
        // so the finger takes over the moving content.
        if (!scroller.isFinished()) {
          scroller.forceFinished(true);
          scrollInterrupted = true;
          // scrollInterrupted is already set, so when the Scroller reports finished, computeScroll
          // will not commit this page a second time.
          if (pendingPage != -1) {
            // cancel animation, switch to target page immediately.
            pages[currentPage].f();
            currentPage = targetPage = pendingPage;
            pendingPage = -1;
            frameChangePending = false;
            pages[currentPage].e();
          }
          log(TAG, ";; onInterceptTouchEvent: ACTION_DOWN -> true, scrolling");
          return true;
        } else {
          log(TAG, "onInterceptTouchEvent: ACTION_DOWN");
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // Pointer may have been reset to -1 by onTouchEvent or lifted; then the move is ignored.
        final int activePointerId = this.activePointerId;
        final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (activePointerId == MotionEvent.INVALID_POINTER_ID ||
                pointerIndex == -1) {
          break;
        }

        final float x = MotionEventCompat.getX(ev, pointerIndex);
        final float y = MotionEventCompat.getY(ev, pointerIndex);
        final float deltaX = x - lastTouchX;
        final float deltaY = y - lastTouchY;

        // If a child under the finger can scroll in this direction, the gesture stays with it, and
        // the baseline moves so a later pager drag starts from here.
        if (deltaX != 0 || deltaY != 0) {
          if (canScroll(this, (int) deltaX, (int) deltaY, (int) x, (int) y)) {
            lastTouchX = x;
            lastTouchY = y;
            setDragState(DragState.NONE);
            log(TAG, ";; onInterceptTouchEvent: ACTION_MOVE -> false, child can scroll");
            return false;
          }
        }
        // Touches landing in a child of an RSRecyclerView inside the current frame's view never
        // start a page drag from this handler.
        if (!isTouchInRecyclerView(pages[currentPage].b(), ev)) {
          dragState = resolveDragState(deltaX, deltaY);
          if (dragState != DragState.NONE) {
            lastTouchX = x;
            lastTouchY = y;
          }
        }
        log(TAG, "onInterceptTouchEvent: ACTION_MOVE, dragging: %s", dragState != DragState.NONE);
        break;
      case MotionEvent.ACTION_POINTER_UP:
        log(TAG, "onInterceptTouchEvent: ACTION_POINTER_UP");
        handlePointerUp(ev);
        break;
    }

    final boolean dragging = isDragging();
    log(TAG, ";; onInterceptTouchEvent -> %s, dragging: %s", dragging, dragging);
    return dragging;
  }

  /**
   * The gesture detector gets each event first; when its listener consumes one, the manual drag
   * ends and the pointer is cleared, so later events of that gesture fail the lookup below and
   * return false.
   */
  @Override
  public boolean onTouchEvent(MotionEvent e) {
    boolean handled = true;
    if (gestureDetector.onTouchEvent(e)) {
      setDragState(DragState.NONE);
      activePointerId = -1;
      log(TAG, ";; onTouchEvent -> true, gestureDetector handled");
      return true;
    }

    // Uses the pointer id set during ACTION_DOWN in onInterceptTouchEvent or here; an unknown id
    // leaves the event unhandled.
    final int pointerIndex = e.findPointerIndex(activePointerId);
    if (pointerIndex == -1) {
      handled = false;
      log(TAG, ";; onTouchEvent -> false, invalid pointer");
    } else {
      final int action = e.getActionMasked();
      final float x = e.getX(pointerIndex);
      final float y = e.getY(pointerIndex);
      final float deltaX = x - lastTouchX;
      final float deltaY = y - lastTouchY;

      switch (action) {
        // Same stop-and-commit handling as in onInterceptTouchEvent, for touches that reach this
        // method directly.
        case MotionEvent.ACTION_DOWN:
          if (!scroller.isFinished()) {
            scroller.forceFinished(true);
            scrollInterrupted = true;
            if (pendingPage != -1) {
              // cancel animation, switch to target page immediately.
              pages[currentPage].f();
              currentPage = targetPage = pendingPage;
              pendingPage = -1;
              frameChangePending = false;
              pages[currentPage].e();
            }
          }
          lastTouchX = e.getX();
          lastTouchY = e.getY();
          downScrollX = getScrollX();
          downScrollY = getScrollY();
          activePointerId = e.getPointerId(0);
          log(TAG, "onTouchEvent: ACTION_DOWN");
          break;
        case MotionEvent.ACTION_MOVE:
          switch (dragState) {
            // No axis yet: try to recognise one, and if it starts, rebase deltas at this point.
            case NONE:
              setDragState(resolveDragState(deltaX, deltaY));
              if (isDragging()) {
                lastTouchX = x;
                lastTouchY = y;
              }
              break;
            // Once dragging, only the chosen axis moves; movement on the other axis is ignored
            // until the finger lifts.
            case HORIZONTAL:
              dragHorizontalWithEdge(deltaX);
              break;
            case VERTICAL:
              dragVerticalWithEdge(deltaY);
              break;
          }
          log(TAG, "onTouchEvent: ACTION_MOVE, dragging: %s", dragState != DragState.NONE);
          break;
        case MotionEvent.ACTION_POINTER_UP:
          log(TAG, "onTouchEvent: ACTION_POINTER_UP");
          handlePointerUp(e);
          break;
        case MotionEvent.ACTION_UP:
        // Lifting or cancelling both go through finishDrag, which always starts a snap to some
        // page.
        case MotionEvent.ACTION_CANCEL:
          log(TAG, "onTouchEvent: ACTION_UP/CANCEL");
          finishDrag();
          break;
      }
      log(TAG, ";; onTouchEvent -> %s", true);
    }

    return handled;
  }

  private boolean isDragging() {
    return dragState != DragState.NONE;
  }

  /**
   * Returns NONE when the current frame's s() is false. A horizontal start needs a slope under 1,
   * more than touchSlop of x travel, and the pager on the middle row (scrollY == height); vertical
   * needs the reverse. Example: on the center page with slop 16, dx=-40, dy=10 gives a ratio of
   * 0.25, so HORIZONTAL. When dx is 0 the ratio is infinite and only vertical can pass; when both
   * are 0 it is NaN and both tests fail.
   */
  private DragState resolveDragState(float deltaX, float deltaY) {
    if (!pages[currentPage].s()) return DragState.NONE;

    boolean maybeHorizontalSlide = Math.abs(deltaY / deltaX) < SLOPE_THRESHOLD &&
            Math.abs(deltaX) > touchSlop;
    boolean maybeVerticalSlide = Math.abs(deltaY / deltaX) > SLOPE_THRESHOLD &&
            Math.abs(deltaY) > touchSlop;
    int scrollX = getScrollX();
    int scrollY = getScrollY();
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();

    boolean horizontalChangePage = maybeHorizontalSlide && scrollY == height;
    boolean verticalChangePage = maybeVerticalSlide && scrollX == width;

    // The center page accepts either axis, side pages only horizontal and top or bottom pages only
    // vertical, matching the plus layout.
    switch (currentPage) {
      case 0:
        if (horizontalChangePage) return DragState.HORIZONTAL;
        if (verticalChangePage) return DragState.VERTICAL;
        break;
      case 1:
      case 2:
        if (horizontalChangePage) return DragState.HORIZONTAL;
        break;
      case 3:
      case 4:
        if (verticalChangePage) return DragState.VERTICAL;
        break;
    }

    return DragState.NONE;
  }

  /**
   * When the active pointer lifts, another one takes over, and lastTouch shifts so the travel so
   * far is kept. Example: lastTouchX 100, lifting pointer at 160 (travel 60), remaining pointer at
   * 400; lastTouchX becomes 340, so the next delta is still 60 with no jump.
   */
  private void handlePointerUp(MotionEvent ev) {
    final int pointerIndex = ev.getActionIndex();
    final int pointerId = ev.getPointerId(pointerIndex);
    if (pointerId == activePointerId) {
      // This was our active pointer going up. Choose a new
      // active pointer and adjust accordingly.
      final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
      final float x = ev.getX(pointerIndex) - lastTouchX;
      final float y = ev.getY(pointerIndex) - lastTouchY;
      lastTouchX = ev.getX(newPointerIndex) - x;
      lastTouchY = ev.getY(newPointerIndex) - y;
      activePointerId = ev.getPointerId(newPointerIndex);
    }
  }

  /**
   * Compares the scroll offset with the current page's home offset. Horizontal displacement is
   * checked before vertical. Example: on center with width 1080, scrollX 1500 gives diffX 420 >
   * 360, so scrollToRightPage goes to page 2. Below the threshold the pager animates back to its
   * own page.
   */
  private void finishDrag() {
    setDragState(DragState.NONE);
    activePointerId = -1;

    int targetPageX;
    int targetPageY;
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();

    switch (currentPage) {
      case 1:
        targetPageX = 0;
        targetPageY = height;
        break;
      case 2:
        targetPageX = width * 2;
        targetPageY = height;
        break;
      case 3:
        targetPageX = width;
        targetPageY = 0;
        break;
      case 4:
        targetPageX = width;
        targetPageY = height * 2;
        break;
      case 0:
      default:
        targetPageX = width;
        targetPageY = height;
    }

    int scrollX = getScrollX();
    int scrollY = getScrollY();
    int diffX = scrollX - targetPageX;
    int diffY = scrollY - targetPageY;
    if (Math.abs(diffX) > width * SWIPE_THRESHOLD_RATIO) {
      if (diffX > 0) {
        scrollToRightPage();
      } else {
        scrollToLeftPage();
      }
    } else if (Math.abs(diffY) > height * SWIPE_THRESHOLD_RATIO) {
      if (diffY > 0) {
        scrollToBottomPage();
      } else {
        scrollToTopPage();
      }
    } else {
      // Velocity 0 makes the duration helpers return their maximum for any nonzero distance.
      scrollToPage(currentPage, 0f);
    }
  }

  /**
   * Only the center page or the opposite vertical page leads anywhere; on any other page this call
   * does nothing.
   */
  private void scrollToTopPage() {
    if (currentPage == 0) {
      scrollToPage(3, 0f);
    } else if (currentPage == 4) {
      scrollToPage(0, 0);
    }
  }

  private void scrollToBottomPage() {
    if (currentPage == 0) {
      scrollToPage(4, 0f);
    } else if (currentPage == 3) {
      scrollToPage(0, 0f);
    }
  }

  private void scrollToLeftPage() {
    if (currentPage == 0) {
      scrollToPage(1, 0f);
    } else if (currentPage == 2) {
      scrollToPage(0, 0f);
    }
  }

  private void scrollToRightPage() {
    if (currentPage == 0) {
      scrollToPage(2, 0f);
    } else if (currentPage == 1) {
      scrollToPage(0, 0f);
    }
  }

  /**
   * Called while drawing: while the Scroller runs, each frame applies its position through
   * scrollTo and asks for another frame. After it ends, a pending page that no touch interrupted
   * is committed: u() on both pages, f() and e() if the frame changed and the controller's i() is
   * true, then the page indices update.
   */
  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      postInvalidate();
    } else if (!scrollInterrupted && pendingPage != -1) {
      // Finish the scroller animation, update page states.
      pages[currentPage].u();
      if (pendingPage != currentPage)
        pages[pendingPage].u();

      if (frameChangePending) {
        if (getOverlayController().i()) {
          pages[currentPage].f();
          if (pendingPage != currentPage)
            pages[pendingPage].e();
        }
        frameChangePending = false;
      }

      // Cleared so that animateOverlay and handleKey treat the new page as settled until the next
      // scroll.
      pageStable = false;
      currentPage = targetPage = pendingPage;
      pendingPage = -1;
    }
  }

  /**
   * The first nonzero size triggers the deferred jump, which throws if no frame is attached at
   * initialPage.
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (sizeChangePending) {
      jumpToPage(initialPage);
      sizeChangePending = false;
    }
  }

  /**
   * Each child is measured with the pager's own specs, so every slot is exactly one pager-sized
   * page.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int size = getChildCount();
    for (int i = 0; i < size; ++i) {
      View child = getChildAt(i);
      child.measure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  /**
   * Lays the slots out in a 3-by-3 grid of page-sized cells with empty corners: 1 left of center,
   * 2 right, 3 above, 4 below. Scroll offset (w, h) therefore shows the center page.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int w = getMeasuredWidth();
    int h = getMeasuredHeight();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      switch (i) {
        case 0:
          child.layout(w, h, w * 2, h * 2);
          break;
        case 1:
          child.layout(0, h, w, h * 2);
          break;
        case 2:
          child.layout(w * 2, h, w * 3, h * 2);
          break;
        case 3:
          child.layout(w, 0, w * 2, h);
          break;
        case 4:
          child.layout(w, h * 2, w * 2, h * 3);
          break;
      }
    }
  }


  /**
   * Focus goes to the page being animated toward, else to the current one; getChildAt returns null
   * for -1, which skips the request.
   */
  @Override
  protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
    int focusablePage = pendingPage != -1 ? pendingPage : currentPage;
    if (focusablePage >= getChildCount()) focusablePage = getChildCount() - 1;
    if (getChildAt(focusablePage) != null) {
      getChildAt(focusablePage).requestFocus(direction, previouslyFocusedRect);
    }
    return false;
  }

  /**
   * Runs for drags, animations and jumps alike. Displacement from the current page's home offset
   * selects the neighbour in that direction and a progress from 0 to 1. Example: on center with
   * width 1080, x=1350 gives dx=270, so the target is page 2 at progress 0.25; overlay alpha
   * moving from 0 to 180 becomes 45.
   */
  @Override
  public void scrollTo(int x, int y) {
    super.scrollTo(x, y);
    if (currentPage == -1) return;
    pageStable = true;

    int width = getMeasuredWidth();
    int height = getMeasuredHeight();

    int currentPage = this.currentPage;
    int startScrollX;
    int startScrollY;
    switch (currentPage) {
      case 1:
        startScrollX = 0;
        startScrollY = height;
        break;
      case 2:
        startScrollX = width * 2;
        startScrollY = height;
        break;
      case 3:
        startScrollX = width;
        startScrollY = 0;
        break;
      case 4:
        startScrollX = width;
        startScrollY = height * 2;
        break;
      case 0:
        startScrollX = width;
        startScrollY = height;
        break;
      default:
        startScrollX = 0;
        startScrollY = 0;
    }

    int dx = x - startScrollX;
    int dy = y - startScrollY;

    // Compute progress from scrollX/Y.
    int targetPage;
    float progress;

    // During an animation the target is fixed to the pending page, and progress uses whichever
    // axis has moved.
    if (pendingPage != -1) {
      targetPage = pendingPage;
      if (dx != 0) {
        progress = (float) Math.abs(dx) / width;
      } else {
        progress = (float) Math.abs(dy) / height;
      }
    } else if (dx > 0) {
      // Scrolling left -> right
      targetPage = currentPage == 1 ? 0 :
              (currentPage == 0 ? 2 : -1);
      progress = (float) Math.abs(dx) / width;
    } else if (dx < 0) {
      // Scrolling right -> left
      targetPage = currentPage == 2 ? 0 :
              (currentPage == 0 ? 1 : -1);
      progress = (float) Math.abs(dx) / width;
    } else if (dy > 0) {
      // Scrolling top -> bottom
      targetPage = currentPage == 3 ? 0 :
              (currentPage == 0 ? 4 : -1);
      progress = (float) Math.abs(dy) / height;
    } else if (dy < 0) {
      // Scrolling bottom -> top
      targetPage = currentPage == 4 ? 0 :
              (currentPage == 0 ? 3 : -1);
      progress = (float) Math.abs(dy) / height;
    } else {
      targetPage = -1;
      progress = 0;
    }
    if (progress > 1f) progress = 1f;

    // The scroll position now drives the overlay, so any running alpha animation would fight it.
    if (alphaAnimator != null) {
      alphaAnimator.cancel();
    }

    if (!isPageMissing(targetPage)) {
      // Notify the pages to update visual states.
      pages[currentPage].d(progress);
      pages[targetPage].c(progress);

      // Animate the overlay alpha.
      int overlayAlphaFrom = pages[currentPage].q() ? FLIP_ANGLE : 0;
      int overlayAlphaTo = pages[targetPage].q() ? FLIP_ANGLE : 0;
      setOverlayAlpha(overlayAlphaFrom + (int) ((overlayAlphaTo - overlayAlphaFrom) * progress));

      // Animate the overlay brightness.
      int overlayBrightnessFrom = pages[currentPage].r() ? 255 : 0;
      int overlayBrightnessTo = pages[targetPage].r() ? 255 : 0;
      setOverlayBrightness(overlayBrightnessFrom + (int) ((overlayBrightnessTo - overlayBrightnessFrom) * progress));
    } else {
      pages[currentPage].d(0f);
    }

  }

  /**
   * Asks the parents to scroll the whole drawing rectangle of the newly focused view into sight.
   */
  @Override
  public void requestChildFocus(View child, View focused) {
    super.requestChildFocus(child, focused);
    if (focused != null) {
      Rect focusedRect = new Rect();
      focused.getDrawingRect(focusedRect);
      focused.requestRectangleOnScreen(focusedRect);
    }
  }

  /**
   * Offers the current page's focusables plus those of the neighbour in the travel direction, so
   * key focus can cross into an adjacent page. Expects currentPage to be set.
   */
  @Override
  public void addFocusables(ArrayList<View> views, int direction) {
    getChildAt(currentPage).addFocusables(views, direction);
    switch (direction) {
      case View.FOCUS_LEFT:
        if (currentPage == 0) {
          getChildAt(1).addFocusables(views, direction);
        } else if (currentPage == 2) {
          getChildAt(0).addFocusables(views, direction);
        }
        break;
      case View.FOCUS_RIGHT:
        if (currentPage == 0) {
          getChildAt(2).addFocusables(views, direction);
        } else if (currentPage == 1) {
          getChildAt(0).addFocusables(views, direction);
        }
        break;
      case View.FOCUS_UP:
        if (currentPage == 0) {
          getChildAt(3).addFocusables(views, direction);
        } else if (currentPage == 4) {
          getChildAt(0).addFocusables(views, direction);
        }
        break;
      case View.FOCUS_DOWN:
        if (currentPage == 0) {
          getChildAt(4).addFocusables(views, direction);
        } else if (currentPage == 3) {
          getChildAt(0).addFocusables(views, direction);
        }
        break;
    }
  }

  /**
   * Rejects missing slots and direct moves between a side page and a top or bottom page; every
   * other attached slot passes.
   */
  private boolean isPageReachable(int p) {
    return !isPageMissing(p)
            && !((currentPage == 1 || currentPage == 2)
            && (p == 3 || p == 4))
            && !((currentPage == 3 || currentPage == 4)
            && (p == 1 || p == 2));
  }

  /**
   * Returns 0 for no distance and the maximum for no velocity. Otherwise the distance is half the
   * width times (1 + sineEase(ratio)), and the duration is 4·1000·distance/velocity, clamped.
   * Example: width 1080, delta 1080, velocity 8000; sineEase(1)≈0.233 gives a distance of about
   * 666, then 4×round(83.25)=332 ms.
   */
  private int computeHorizontalDuration(int delta, float velocity) {
    if (delta != 0) {
      if (velocity != 0) {
        final int width = getWidth();
        final int halfWidth = width / 2;
        final float distanceRatio = Math.min(1f, (float) Math.abs(delta) / width);
        final float distanceInfluenceForSnapDuration = sineEase(distanceRatio);
        final float distance = halfWidth + halfWidth * distanceInfluenceForSnapDuration;

        velocity = Math.abs(velocity);
        int duration = 0;
        if (velocity > 0) {
          duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        }
        return Math.min(Math.max(duration, MIN_HORIZONTAL_DURATION), MAX_HORIZONTAL_DURATION);
      }
      return MAX_HORIZONTAL_DURATION;
    }
    return 0;
  }

  /**
   * Same formula along the height with its own bounds; scrollToPage passes its single velocity
   * argument here too.
   */
  private int computeVerticalDuration(int delta, float velocity) {
    if (delta != 0) {
      if (velocity != 0) {
        final int height = getHeight();
        final int halfHeight = height / 2;
        final float distanceRatio = Math.min(1f, (float) Math.abs(delta) / height);
        final float distanceInfluenceForSnapDuration = sineEase(distanceRatio);
        final float distance = halfHeight + halfHeight * distanceInfluenceForSnapDuration;

        velocity = Math.abs(velocity);
        int duration = 0;
        if (velocity > 0) {
          duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        }
        return Math.min(Math.max(duration, MIN_VERTICAL_DURATION), MAX_VERTICAL_DURATION);
      }
      return MAX_VERTICAL_DURATION;
    }
    return 0;
  }

  /**
   * Maps 0..1 to about -0.233..0.233, so the effective snap distance spans roughly 38% to 62% of
   * the page.
   */
  private float sineEase(float x) {
    return (float) Math.sin((float) ((x - 0.5f) * (0.3f * Math.PI / 2.0f)));
  }

  /**
   * The slot must be empty; the frame's b() view goes into that slot's FrameLayout and stays there
   * until detachPage.
   */
  protected final void attachPage(@PageIndex int page, @NonNull PageFrame frame) {
    if (pages[page] != null) throw new IllegalArgumentException("Frame already exists!");
    pages[page] = frame;
    ((FrameLayout) getChildAt(page)).addView(frame.b());
  }

  /**
   * Detaching the shown page sets currentPage to -1, which disables interception and scroll
   * callbacks until another jump.
   */
  protected final PageFrame detachPage(@PageIndex int page) {
    if (isPageMissing(page)) return null;
    if (page == currentPage) {
      currentPage = -1;
    }
    ((FrameLayout) getChildAt(page)).removeAllViews();
    PageFrame frame = pages[page];
    pages[page] = null;
    return frame;
  }

  /**
   * Before the first size change there is no size to scroll by, so the page is only remembered.
   */
  protected void setCurrentPage(int page) {
    if (!sizeChangePending) {
      jumpToPage(page);
    } else {
      initialPage = page;
    }
  }

  /**
   * Moves without animation. For the page already shown it only resyncs the overlay. Otherwise
   * scrollTo runs while the old page is still current, so an adjacent target receives its
   * progress-1 callbacks and overlay values before the indices change.
   */
  private void jumpToPage(int page) {
    checkPage(page);
    if (page == currentPage) {
      setOverlayAlpha(pages[currentPage].q() ? 180 : 0);
      setOverlayBrightness(pages[currentPage].r() ? 255 : 0);
    } else {
      if (currentPage != -1) {
        if (getOverlayController().i()) {
          pages[currentPage].f();
        }
      }

      int width = getMeasuredWidth();
      int height = getMeasuredHeight();
      int nextX = width;
      int nextY = height;
      switch (page) {
        case 1:
          nextX = 0;
          break;
        case 2:
          nextX = width * 2;
          break;
        case 3:
          nextY = 0;
          break;
        case 4:
          nextY = height * 2;
          break;
      }

      // Must come before currentPage changes, since scrollTo measures progress from the current
      // page's home offset.
      scrollTo(nextX, nextY);

      currentPage = page;
      targetPage = currentPage;
      pendingPage = -1;
      // Discards any running animation so that computeScroll cannot later commit a stale pending
      // page.
      scroller.forceFinished(true);
      pageStable = false;
      if (getOverlayController().i()) {
        pages[currentPage].e();
      }
    }
  }

  /**
   * Silently ignores unreachable targets. Snapping back to the page already targeted leaves
   * frameChangePending unchanged, so f() and e() fire only on a real page change. The animation
   * axis and duration follow the larger of the two distances, and invalidate starts the
   * computeScroll loop.
   */
  void scrollToPage(final int targetPage, float velocityX) {
    if (!isPageReachable(targetPage)) {
      return;
    }
    if (this.targetPage != targetPage) {
      this.targetPage = targetPage;
      frameChangePending = true;
    }
    pendingPage = targetPage;

    // Focus is dropped from the page being left so it does not stay focused off screen.
    View focusedChild = getFocusedChild();
    if (focusedChild != null && focusedChild == getChildAt(currentPage)
            && targetPage != currentPage) {
      focusedChild.clearFocus();
    }

    int width = getMeasuredWidth();
    int height = getMeasuredHeight();

    int nextX = width;
    int nextY = height;
    switch (targetPage) {
      case 1:
        nextX = 0;
        break;
      case 2:
        nextX = width * 2;
        break;
      case 3:
        nextY = 0;
        break;
      case 4:
        nextY = height * 2;
        break;
    }
    int dx = nextX - getScrollX();
    int dy = nextY - getScrollY();

    int maxDistance = Math.max(Math.abs(dx), Math.abs(dy));
    int duration = Math.abs(dx) > Math.abs(dy) ? computeHorizontalDuration(maxDistance, velocityX) :
            computeVerticalDuration(maxDistance, velocityX);
    scroller.startScroll(getScrollX(), getScrollY(),
            dx, dy,
            duration);
    scrollInterrupted = false;
    invalidate();
  }

  /**
   * Positions the pager absolutely from the current page's home row, without edge resistance; a
   * positive deltaY lowers the scroll and reveals the page above. Ignored on side pages.
   */
  void moveVertically(float deltaY) {
    if (currentPage == 1 || currentPage == 2) return;

    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    int initY;
    switch (currentPage) {
      case 3:
        initY = 0;
        break;
      case 4:
        initY = height * 2;
        break;
      case 0:
      default:
        initY = height;
    }
    scrollTo(width, (int) (initY - deltaY));
  }

  /**
   * Horizontal counterpart; a positive deltaX reveals the page to the left. Ignored on the top and
   * bottom pages.
   */
  void moveHorizontally(float deltaX) {
    if (currentPage == 3 || currentPage == 4) return;

    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    int initX;
    switch (currentPage) {
      case 1:
        initX = 0;
        break;
      case 2:
        initX = width * 2;
        break;
      case 0:
      default:
        initX = width;
    }

    scrollTo((int) (initX - deltaX), height);
  }

  /**
   * Acts only when no scroll has happened since the last commit. It animates the alpha from its
   * last value to the current page's target over 200 ms when the controller's i() is true, and
   * otherwise sets it at once.
   */
  void animateOverlay() {
    if (pageStable || currentPage == -1)
      return;
    if (alphaAnimator != null) {
      alphaAnimator.cancel();
    }
    int alphaEnd = pages[currentPage].q() ? FLIP_ANGLE : 0;
    if (alphaEnd != overlayAlpha) {
      if (getOverlayController().i()) {
        alphaAnimator = ValueAnimator.ofInt(overlayAlpha, alphaEnd);
        alphaAnimator.setDuration(200);
        alphaAnimator.addUpdateListener(new OverlayUpdateListener(this));
        alphaAnimator.addListener(new OverlayAnimatorListener(this));
        alphaAnimator.start();
      } else {
        setOverlayAlpha(alphaEnd);
      }
    }
  }

  /**
   * Edges are the furthest scroll positions still backed by interactive pages. Past an edge, the
   * travel is scaled by 0.2 and capped at 0.2 of the height. Example: height 2000 with only center
   * interactive gives edgeTop 2000; pulling down 300 from 2000 gives 1700, which becomes 2000 - 60
   * = 1940.
   */
  private void dragVerticalWithEdge(float deltaY) {
    if (currentPage == 1 || currentPage == 2) return;

    int height = getMeasuredHeight();
    final int edgeTop;
    if (isPageInteractive(3)) {
      edgeTop = 0;
    } else if (isPageInteractive(0)) {
      edgeTop = height;
    } else {
      edgeTop = height * 2;
    }
    final int edgeBottom;
    if (isPageInteractive(4)) {
      edgeBottom = height * 2;
    } else if (isPageInteractive(0)) {
      edgeBottom = height;
    } else {
      edgeBottom = 0;
    }

    int y = (int) (downScrollY - deltaY);
    if (y < edgeTop) {
      if (y > edgeTop - height) {
        y = edgeTop + (int) ((y - edgeTop) * VERTICAL_RESISTANCE);
      } else {
        y = edgeTop - (int) (height * VERTICAL_RESISTANCE);
      }
    } else if (y > edgeBottom) {
      if (y < edgeBottom + height) {
        y = edgeBottom + (int) ((y - edgeBottom) * VERTICAL_RESISTANCE);
      } else {
        y = edgeBottom + (int) (height * VERTICAL_RESISTANCE);
      }
    }
    scrollTo((int) downScrollX, y);
  }

  /**
   * Same edge rule with 0.25 resistance. Example: width 1000, right page not interactive, so
   * edgeRight is 1000; dragging left 400 from 1000 gives 1400, which becomes 1100.
   */
  private void dragHorizontalWithEdge(float deltaX) {
    if (currentPage == 3 || currentPage == 4) return;

    int width = getMeasuredWidth();
    final int edgeLeft;
    if (isPageInteractive(1)) {
      edgeLeft = 0;
    } else if (isPageInteractive(0)) {
      edgeLeft = width;
    } else {
      edgeLeft = width * 2;
    }
    final int edgeRight;
    if (isPageInteractive(2)) {
      edgeRight = width * 2;
    } else if (isPageInteractive(0)) {
      edgeRight = width;
    } else {
      edgeRight = 0;
    }

    int x = (int) (downScrollX - deltaX);
    if (x < edgeLeft) {
      if (x > edgeLeft - width) {
        x = edgeLeft + (int) ((x - edgeLeft) * HORIZONTAL_RESISTANCE);
      } else {
        x = edgeLeft - (int) (width * HORIZONTAL_RESISTANCE);
      }
    } else if (x > edgeRight) {
      if (x < edgeRight + width) {
        x = edgeRight + (int) ((x - edgeRight) * HORIZONTAL_RESISTANCE);
      } else {
        x = edgeRight + (int) (width * HORIZONTAL_RESISTANCE);
      }
    }
    scrollTo(x, (int) downScrollY);
  }

  /**
   * Throws when the slot has no frame.
   */
  void bindFrameData(@PageIndex int page, FrameData frameData) {
    checkPage(page);
    pages[page].a(frameData);
  }

  /**
   * Keys 0 and 1 go first to the current page's a(keyCode); if it declines, an unscrolled
   * non-center page animates back to center. Key 11 always requests the center. The method returns
   * true only when the page consumed the key.
   */
  boolean handleKey(@KeyCode int keyCode) {
    boolean keyHandled = false;
    switch (keyCode) {
      case 0:
      case 1:
        if (!isPageMissing(currentPage) && pages[currentPage].a(keyCode)) {
          keyHandled = true;
          break;
        }
        if (!pageStable && currentPage != 0) {
          scrollToPage(0, 0);
        }
        break;
      case 11:
        scrollToPage(0, 0);
        break;
      default:
        break;
    }
    return keyHandled;
  }

  /**
   * Reused by isTouchInside on each call instead of allocating a Rect per touch.
   */
  private final Rect hitRect = new Rect();

  /**
   * Converts the event's raw screen point into the group's coordinates, then reports a hit only if
   * the point lies inside one of its direct children; an empty group never matches.
   */
  private boolean isTouchInside(ViewGroup group, MotionEvent event) {
    int location[] = new int[2];
    group.getLocationOnScreen(location);
    int x = (int) event.getRawX() - location[0];
    int y = (int) event.getRawY() - location[1];
    hitRect.setEmpty();
    int count = group.getChildCount();
    for (int i = 0; i < count; i++) {
      group.getChildAt(i).getHitRect(hitRect);
      if (hitRect.contains(x, y)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Breadth-first walk from view, descending only into child ViewGroups whose own children contain
   * the touch. Returns true once a reached RSRecyclerView has a child under the finger; null gives
   * false.
   */
  private boolean isTouchInRecyclerView(View view, MotionEvent event) {
    if (view == null) return false;

    Queue<View> queue = new LinkedList<View>();
    queue.offer(view);

    while (!queue.isEmpty()) {
      View vv = queue.poll();
      if (vv instanceof RSRecyclerView) {
        if (isTouchInside((ViewGroup) vv, event))
          return true;
      }
      if (vv instanceof ViewGroup) {
        int childCount = ((ViewGroup) vv).getChildCount();
        for (int j = 0; j < childCount; j++) {
          View v = ((ViewGroup) vv).getChildAt(j);
          if (v instanceof ViewGroup) {
            if (isTouchInside((ViewGroup) v, event)) {
              queue.offer(((ViewGroup) vv).getChildAt(j));
            }
          }
        }
      }
    }

    return false;
  }

  @NonNull
  private KeyguardContainer getOverlayController() {
    // Requires a frame in the center slot; the overlay is always reached through it.
    return pages[CENTER_PAGE].l().p();
  }

  /**
   * Paints the overlay black with the given alpha and records the value as the start point for
   * animateOverlay.
   */
  final void setOverlayAlpha(int alpha) {
    overlayAlpha = alpha;
    int overlayColor = Color.argb(alpha, 0, 0, 0);
    getOverlayController().l().b(overlayColor);
  }

  private void setOverlayBrightness(int brightness) {
    getOverlayController().l().d(brightness);
  }

}
