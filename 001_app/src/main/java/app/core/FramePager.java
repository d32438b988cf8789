/*
 * Shows several lock-screen frames in a cross-shaped pager: a center cell plus left, right, top
 * and bottom cells, each the pager's own size, with the visible cell chosen by the scroll offset.
 * FramePager builds four ViewFrame objects. It places one in the center and others in arm cells
 * according to the stored "unlock_direction" value, and forwards lifecycle, key and LockScreenHost
 * calls to its inner PagerLayout. PagerLayout turns touch drags into scroll offsets and settles
 * them with a Scroller toward a target cell. On each scroll it blends mask alpha and blur between
 * the current and neighboring frame. onCreate2 must run before any page is applied, since page
 * selection throws while the center cell is empty.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

class FramePager extends LockLayer implements LockScreenHost {
  /**
   * Slope of about 1 (tan 45°); pickDragDirection compares |dy/dx| with it to tell a mostly flat
   * move from a mostly steep one.
   */
  private static final double SLOPE_45 = Math.tan(Math.toRadians(45));
  /**
   * Registered with the local config store in onCreate2 and removed first thing in onDestroy, so
   * it is attached only while the frames are alive.
   */
  private final LocalConfigStore.KeyChangeListener settingsListener = new FramePagerUnlockDirectionListener(this);
  private final ViewFrame blurFrame;
  private final ViewFrame horizontalFrame;
  private final ViewFrame verticalFrame;
  private final ViewFrame overlayFrame;
  private final PagerLayout pagerLayout;
  /**
   * Starts at -1 so the first updateUnlockDirection call differs from any stored value other than
   * -1 and places the arm frames.
   */
  private int unlockDirection = -1;

  /**
   * Only builds the frames; every cell stays empty until onCreate2 places them.
   */
  public FramePager(Context context, LockCallbacks callbacks, BlurMaskTarget blurTarget) {
    super(context, callbacks, blurTarget);
    pagerLayout = new PagerLayout(context);
    blurFrame = new UnlockStateMachine(context, this);
    horizontalFrame = new FlingStateMachine(context, this);
    verticalFrame = new GuardContainer(context, this);
    overlayFrame = new SwipeUnlockView(this, context, this);
  }

  @Override
  public View getView() {
    return pagerLayout;
  }

  @Override
  public void onCreate2() {
    super.onCreate2();
    blurFrame.onCreate2();
    horizontalFrame.onCreate2();
    verticalFrame.onCreate2();
    overlayFrame.onCreate2();
    // The center cell must be filled before updateUnlockDirection, whose setPageDeferred(0)
    // reaches checkPage(0), which throws when cell 0 is empty.
    pagerLayout.setFrame(0, blurFrame);
    updateUnlockDirection();
    app.getLocalConfigStore().addListener(settingsListener);
  }

  @Override
  public void onDestroy() {
    app.getLocalConfigStore().removeListener(settingsListener);
    blurFrame.onDestroy();
    horizontalFrame.onDestroy();
    verticalFrame.onDestroy();
    overlayFrame.onDestroy();
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    pagerLayout.startCurrentFrame();
  }

  @Override
  public void onPause() {
    super.onPause();
    pagerLayout.stopCurrentFrame();
    // Pausing returns the pager to the center cell; before the first size change this only records
    // page 0 as pending.
    pagerLayout.setPageDeferred(0);
  }

  @Override
  public boolean handleKey(int keyCode) {
    return pagerLayout.handleKey(keyCode);
  }

  @Override
  public void postRunnable(Runnable action) {
    callbacks.postRunnable(action);
  }

  @Override
  public void postLabeledRunnable(String label, String tag, Runnable action) {
    callbacks.postLabeledRunnable(label, tag, action);
  }

  @Override
  public void flingTo(int dest, float initialVelocity) {
    pagerLayout.flingTo(dest, initialVelocity);
  }

  @Override
  public void setProgress(float fraction) {
    // The value is subtracted as pixels from the current cell's resting X, not scaled by the
    // width; see dragHorizontalOffset.
    pagerLayout.dragHorizontalOffset(fraction);
  }

  @Override
  public void scrollBy(float amountY) {
    // Likewise a pixel amount subtracted from the current cell's resting Y.
    pagerLayout.dragVerticalOffset(amountY);
  }

  @Override
  public void reset() {
    pagerLayout.updateMaskAnimated();
  }

  @Override
  public void setPendingAction(int position, UnlockAction action) {
    pagerLayout.setFrameContent(position, action);
  }

  public int getScrollX() {
    return pagerLayout.getScrollX();
  }

  @Override
  public int getScrollY() {
    return pagerLayout.getScrollY();
  }

  final void updateUnlockDirection() {
    int unlockDirectionConfig = app.getLocalConfigStore().getInt("unlock_direction", 0);
    if (unlockDirection != unlockDirectionConfig) {
      unlockDirection = unlockDirectionConfig;
      // Arm cells 1, 2 and 4 are emptied first because setFrame throws on an occupied cell; this
      // method never fills cell 3.
      pagerLayout.removeFrame(1);
      pagerLayout.removeFrame(2);
      pagerLayout.removeFrame(4);
      // Value 0 puts horizontalFrame on the left and verticalFrame below; value 1 puts
      // verticalFrame left, horizontalFrame right and overlayFrame below; any other value leaves
      // only the center cell filled.
      switch (unlockDirection) {
        case 0:
          pagerLayout.setFrame(1, horizontalFrame);
          pagerLayout.setFrame(4, verticalFrame);
          break;
        case 1:
          pagerLayout.setFrame(1, verticalFrame);
          pagerLayout.setFrame(2, horizontalFrame);
          pagerLayout.setFrame(4, overlayFrame);
          break;
      }
      // Jump back to the center, since the cell that was showing may have just been removed and
      // currentPage may now be -1.
      pagerLayout.setPageDeferred(0);
    }
  }

  /**
   * Lays five equal cells out as a cross on a 3×3 grid of its own size and selects one by
   * scrolling: center at (width, height), left at (0, height), right at (2·width, height), top at
   * (width, 0), bottom at (width, 2·height). Indices in frames, the child views and every page
   * number refer to these same cells.
   */
  final class PagerLayout extends ViewGroup {
    private final Rect hitRect = new Rect();
    private final Interpolator scrollInterpolator = new QuinticEaseOutInterpolator(this);
    final ViewFrame[] frames;
    /**
     * Scroll offsets captured at ACTION_DOWN; drags are applied relative to these rather than to
     * the finger's last point.
     */
    private float startScrollY;
    private float startScrollX;
    /**
     * True until the first onSizeChanged; page requests before then are held in pendingPage
     * because cell offsets need the measured size.
     */
    private boolean firstLayout = true;
    /**
     * Set by every scrollTo while a page is current and cleared only when a fling settles in
     * computeScroll or applyPage jumps; while set, handleKey and updateMaskAnimated hold back.
     */
    boolean scrollingToTarget;
    private int maskAlpha;
    /**
     * True after a touch stops a running scroll and false once flingTo starts a new one;
     * computeScroll commits a target page only while false.
     */
    private boolean dragging;
    private int activePointerId = -1;
    private int touchSlop;
    private int pendingPage = 0;
    private float downX;
    private GestureDetector gestureDetector;
    private float downY;
    ValueAnimator scrollAnimator;
    /**
     * Marks that the running fling leads to a page different from the last one requested, so
     * computeScroll pauses and resumes frames on arrival.
     */
    private boolean pageChangePending = false;
    /**
     * -1 until a drag axis is picked; 0 routes moves to dragHorizontalFrames, 1 to
     * dragVerticalFrames.
     */
    int dragDirection = -1;
    /**
     * Page last requested by flingTo or committed; comparing against it keeps a snap back to the
     * same page from pausing and resuming that frame.
     */
    int previousPage = -1;
    int currentPage = -1;
    /**
     * Page the scroller is heading to, or -1 when no fling is in flight.
     */
    int targetPage = -1;
    private Scroller scroller;

    PagerLayout(Context context) {
      super(context);
      frames = new ViewFrame[5];
      init();
    }

    void startCurrentFrame() {
      if (currentPage != -1) {
        frames[currentPage].onResume();
      }
    }

    void stopCurrentFrame() {
      if (currentPage != -1) {
        frames[currentPage].onPause();
      }
    }

    /**
     * The five empty FrameLayouts are added in order so child index equals cell index; setFrame
     * later puts a frame's view inside one. The scroller uses the quintic ease-out interpolator
     * for flings and snap-backs.
     */
    private void init() {
      ViewConfiguration configuration = ViewConfiguration.get(getContext());
      touchSlop = configuration.getScaledPagingTouchSlop();
      for (int i = 0; i < 5; ++i) {
        addView(new FrameLayout(getContext()));
      }
      scroller = new Scroller(getContext(), scrollInterpolator);
      gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener(this));
    }

    private boolean isFrameEmpty(int page) {
      return page == -1 || frames[page] == null;
    }

    private void checkPage(int page) {
      if (isFrameEmpty(page)) {
        throw new IllegalArgumentException("Invalid page!");
      }
    }

    /**
     * A cell counts toward drag bounds only if it holds a frame that reports itself swipeable.
     */
    final boolean isFrameReady(int page) {
      return !isFrameEmpty(page) && frames[page].isSwipeable();
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
      int action = ev.getActionMasked();
      // Once a drag direction has been chosen, keep the rest of the gesture.
      if (action != MotionEvent.ACTION_DOWN && dragDirection != -1) {
        return true;
      }
      switch (action) {
        case MotionEvent.ACTION_DOWN:
          downX = ev.getX();
          downY = ev.getY();
          startScrollX = getScrollX();
          startScrollY = getScrollY();
          activePointerId = ev.getPointerId(0);
          // A touch landing while the scroller is still settling stops it where it is and takes
          // the gesture at once; a pending target page is committed right away, pausing the old
          // frame and resuming the new one, so the drag continues from the new page.
          if (!scroller.isFinished()) {
            scroller.forceFinished(true);
            dragging = true;
            if (targetPage != -1) {
              frames[currentPage].onPause();
              currentPage = targetPage;
              previousPage = currentPage;
              targetPage = -1;
              pageChangePending = false;
              frames[currentPage].onResume();
            }
            return true;
          }
          break;
        case MotionEvent.ACTION_POINTER_UP:
          handlePointerUp(ev);
          break;
        case MotionEvent.ACTION_MOVE:
          int activePointerId_ = activePointerId;
          int pointerIndex = ev.findPointerIndex(activePointerId_);
          if (activePointerId_ != -1 && pointerIndex != -1) {
            float x = ev.getX(pointerIndex);
            float y = ev.getY(pointerIndex);
            float dx = downX - x;
            float dy = downY - y;
            // Moves over an item of a RSRecyclerView inside the current frame are left to the
            // child so the list can scroll.
            if (isTouchInsideRecycler(frames[currentPage].getView(), ev)) {
              break;
            }
            dragDirection = pickDragDirection(dx, dy);
            // Rebase the start point to where the axis was picked, so the drag does not jump by
            // the slop distance.
            if (dragDirection != -1) {
              downX = x;
              downY = y;
            }
          }
          break;
      }
      return dragDirection != -1;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
      // When the gesture detector reports the event handled, the drag state is dropped and this
      // view still consumes the event.
      if (gestureDetector.onTouchEvent(event)) {
        dragDirection = -1;
        activePointerId = -1;
        return true;
      }

      // The active pointer is normally recorded by onInterceptTouchEvent on ACTION_DOWN; with none
      // recorded the event is refused.
      int pointerIndex = event.findPointerIndex(activePointerId);
      if (pointerIndex == -1) {
        return false;
      }

      int action = event.getActionMasked();
      float x = event.getX(pointerIndex);
      float y = event.getY(pointerIndex);
      // Here the deltas are current minus start, the reverse of onInterceptTouchEvent;
      // pickDragDirection uses only their magnitudes, and the drag methods subtract them from the
      // start scroll so content follows the finger.
      float dx = x - downX;
      float dy = y - downY;

      switch (action) {
        case MotionEvent.ACTION_DOWN:
          if (!scroller.isFinished()) {
            scroller.forceFinished(true);
            dragging = true;
            if (targetPage != -1) {
              frames[currentPage].onPause();
              currentPage = targetPage;
              previousPage = currentPage;
              targetPage = -1;
              pageChangePending = false;
              frames[currentPage].onResume();
            }
          }
          downX = event.getX();
          downY = event.getY();
          startScrollX = getScrollX();
          startScrollY = getScrollY();
          activePointerId = event.getPointerId(0);
          break;
        case MotionEvent.ACTION_POINTER_UP:
          handlePointerUp(event);
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          finishDrag();
          break;
        case MotionEvent.ACTION_MOVE:
          switch (dragDirection) {
            case -1:
              dragDirection = pickDragDirection(dx, dy);
              if (dragDirection != -1) {
                downX = x;
                downY = y;
              }
              break;
            case 0:
              dragHorizontalFrames(dx);
              break;
            case 1:
              dragVerticalFrames(dy);
              break;
          }
          break;
      }
      return true;
    }

    /**
     * Flag vertical holds when the move is flatter than 45° and the x distance passes the paging
     * slop, and leads to axis 0, the horizontal drag; flag horizontal is the steep case and leads
     * to axis 1. Each also needs the pager on the middle row or column. Example: dx 40, dy 10,
     * slop 16 gives |dy/dx| 0.25, so axis 0 if scrollY equals height. With dx 0 the ratio is
     * infinite, or NaN when dy is also 0, which fails both tests.
     */
    private int pickDragDirection(float dx, float dy) {
      if (!frames[currentPage].isReady()) {
        return -1;
      }
      boolean horizontal;
      boolean vertical;
      vertical = Math.abs(dy / dx) < SLOPE_45 && Math.abs(dx) > touchSlop;
      horizontal = Math.abs(dy / dx) > SLOPE_45 && Math.abs(dy) > touchSlop;
      int scrollX = getScrollX();
      int scrollY = getScrollY();
      int width = getMeasuredWidth();
      int height = getMeasuredHeight();
      boolean canVerticalDrag = vertical && scrollY == height;
      boolean canHorizontalDrag = horizontal && scrollX == width;
      // The center may drag on either axis, the left and right arms only on axis 0, the top and
      // bottom arms only on axis 1.
      switch (currentPage) {
        case 0:
          if (canVerticalDrag) {
            return 0;
          } else if (canHorizontalDrag) {
            return 1;
          }
          break;
        case 1:
        case 2:
          if (canVerticalDrag) {
            return 0;
          }
          break;
        case 3:
        case 4:
          if (canHorizontalDrag) {
            return 1;
          }
          break;
      }
      return -1;
    }

    private void handlePointerUp(MotionEvent event) {
      int pointerIndex = event.getActionIndex();
      if (event.getPointerId(pointerIndex) == activePointerId) {
        int otherPointer;
        if (pointerIndex == 0) {
          otherPointer = 1;
        } else {
          otherPointer = 0;
        }

        // Keeps the drag offset when switching pointers: with downX 100, the lifted pointer at 160
        // and the other at 300, downX becomes 240, so the remaining finger also reads an offset of
        // 60. Only pointer indices 0 and 1 are considered.
        float offsetX = event.getX(pointerIndex) - downX;
        float offsetY = event.getY(pointerIndex) - downY;
        downX = event.getX(otherPointer) - offsetX;
        downY = event.getY(otherPointer) - offsetY;
        activePointerId = event.getPointerId(otherPointer);
      }
    }

    private void finishDrag() {
      dragDirection = -1;
      activePointerId = -1;

      int width = getMeasuredWidth();
      int height = getMeasuredHeight();

      // Resting scroll offsets of the current cell, matching onLayout; the default covers the
      // center and -1.
      int previousScrollX;
      int previousScrollY;
      switch (currentPage) {
        case 1:
          previousScrollX = 0;
          previousScrollY = height;
          break;
        case 2:
          previousScrollX = width * 2;
          previousScrollY = height;
          break;
        case 3:
          previousScrollX = width;
          previousScrollY = 0;
          break;
        case 4:
          previousScrollX = width;
          previousScrollY = height * 2;
          break;
        default:
          previousScrollX = width;
          previousScrollY = height;
          break;
      }

      int scrollX = getScrollX();
      int scrollY = getScrollY();
      int offsetX = scrollX - previousScrollX;
      int offsetY = scrollY - previousScrollY;

      // Moving more than a third of a cell from rest turns the page, with the horizontal axis
      // checked first. With width 1080 on the center (rest X 1080), scrollX 1500 gives offset 420
      // > 360, so moveRight flings to the right cell; anything smaller snaps back to the current
      // page.
      if (Math.abs(offsetX) > (1.0f / 3.0f) * width) {
        if (offsetX > 0) {
          moveRight();
        } else {
          moveLeft();
        }
      } else if (Math.abs(offsetY) > (1.0f / 3.0f) * height) {
        if (offsetY > 0) {
          moveDown();
        } else {
          moveUp();
        }
      } else {
        flingTo(currentPage, 0);
      }
    }

    /**
     * Each move method only goes between the center and the arm on that side, outward from the
     * center or back from the opposite arm; from other pages it does nothing. Here the center goes
     * to the top cell and the bottom cell returns to the center.
     */
    private void moveUp() {
      if (currentPage == 0) {
        flingTo(3, 0);
      } else if (currentPage == 4) {
        flingTo(0, 0);
      }
    }

    private void moveDown() {
      if (currentPage == 0) {
        flingTo(4, 0);
      } else if (currentPage == 3) {
        flingTo(0, 0);
      }
    }

    private void moveLeft() {
      if (currentPage == 0) {
        flingTo(1, 0);
      } else if (currentPage == 2) {
        flingTo(0, 0);
      }
    }

    private void moveRight() {
      if (currentPage == 0) {
        flingTo(2, 0);
      } else if (currentPage == 1) {
        flingTo(0, 0);
      }
    }

    @Override public void computeScroll() {
      if (scroller.computeScrollOffset()) {
        scrollTo(scroller.getCurrX(), scroller.getCurrY());
        postInvalidate();
      } else if (!dragging && targetPage != -1) {
        if (pageChangePending) {
          if (getState() == 2) {
            frames[currentPage].onPause();
            frames[targetPage].onResume();
          }
          pageChangePending = false;
        }
        scrollingToTarget = false;
        currentPage = targetPage;
        previousPage = currentPage;
        targetPage = -1;
      }
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Apply the page requested before the first size, now that cell offsets can be computed.
      if (firstLayout) {
          applyPage(pendingPage);
        firstLayout = false;
      }
    }

    /**
     * Each cell is measured with the pager's own specs, so every cell matches the pager's size.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      final int childCount = getChildCount();
      for (int i = 0; i < childCount; i++) {
        getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
      }
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
      int width = getMeasuredWidth();
      int height = getMeasuredHeight();
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        switch (i) {
          case 0:
            // These cell positions must match the resting offsets used in finishDrag, scrollTo,
            // applyPage and flingTo.
            child.layout(width, height, 2 * width, height * 2);
            break;
          case 1:
            child.layout(0, height, width, height * 2);
            break;
          case 2:
            child.layout(width * 2, height, 3 * width, height * 2);
            break;
          case 3:
            child.layout(width, 0, 2 * width, height);
            break;
          case 4:
            child.layout(width, 2 * height, 2 * width, 3 * height);
            break;
        }
      }
    }

    /**
     * Focus goes into the cell being flung to, otherwise the current one, with an index past the
     * last child clamped; the method returns false even after a child takes focus.
     */
    @Override protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
      int index = targetPage != -1 ? targetPage : currentPage;
      if (index >= getChildCount()) {
        index = getChildCount() - 1;
      }
      if (getChildAt(index) != null) {
        getChildAt(index).requestFocus(direction, previouslyFocusedRect);
      }
      return false;
    }

    @Override public void scrollTo(int x, int y) {
      super.scrollTo(x, y);
      if (currentPage == -1) {
        return;
      }
      // Any drag or programmatic scroll marks the pager as moving; only computeScroll or applyPage
      // clears it.
      scrollingToTarget = true;
      int width = getMeasuredWidth();
      int height = getMeasuredHeight();
      int pageX;
      int pageY;
      switch (currentPage) {
        case 0:
          pageX = width;
          pageY = height;
          break;
        case 1:
          pageX = 0;
          pageY = height;
          break;
        case 2:
          pageX = width * 2;
          pageY = height;
          break;
        case 3:
          pageX = width;
          pageY = 0;
          break;
        case 4:
          pageX = width;
          pageY = height * 2;
          break;
        default:
          pageX = 0;
          pageY = 0;
          break;
      }
      // The offset from the current cell's rest picks the neighbor and the progress, and during a
      // fling the target is used instead. Example: on the center with width 1080, x 1350 gives
      // offsetX 270, newPage 2 and progress 0.25.
      int offsetX = x - pageX;
      int offsetY = y - pageY;
      int newPage = -1;
      float progress = 0;
      if (targetPage != -1) {
        newPage = targetPage;
        if (offsetX != 0) {
          progress = Math.abs(offsetX) / (float) width;
        } else {
          progress = Math.abs(offsetY) / (float) height;
        }
      } else if (offsetX > 0) {
        if (currentPage == 1) {
          newPage = 0;
        } else if (currentPage == 0) {
          newPage = 2;
        }
        progress = Math.abs(offsetX) / (float) width;
      } else if (offsetX < 0) {
        if (currentPage == 2) {
          newPage = 0;
        } else if (currentPage == 0) {
          newPage = 1;
        }
        progress = Math.abs(offsetX) / (float) width;
      } else if (offsetY > 0) {
        if (currentPage == 3) {
          newPage = 0;
        } else if (currentPage == 0) {
          newPage = 4;
        }
        progress = Math.abs(offsetY) / (float) height;
      } else if (offsetY < 0) {
        if (currentPage == 4) {
          newPage = 0;
        } else if (currentPage == 0) {
          newPage = 3;
        }
        progress = Math.abs(offsetY) / (float) height;
      }

      // Progress is capped at 1, for instance when a fling between opposite arms covers two cell
      // widths.
      if (progress > 1.0f) {
        progress = 1.0f;
      }

      // A scroll cancels any mask animation from updateMaskAnimated so it cannot overwrite the
      // blended alpha.
      if (scrollAnimator != null) {
        scrollAnimator.cancel();
      }
      if (!isFrameEmpty(newPage)) {
        ViewFrame pageView = frames[currentPage];
        ViewFrame newPageView = frames[newPage];
        pageView.onScrollEnd(progress);
        newPageView.onScroll(progress);
        int a1 = pageView.needsMask() ? 180 : 0;
        int a2 = newPageView.needsMask() ? 180 : 0;
        // Mask alpha and blur blend linearly between the two frames' rest values (mask 180 or 0,
        // blur 255 or 0). With a masked current frame, an unmasked neighbor and progress 0.25,
        // alpha is 180 + (int)(-45) = 135.
        setMaskAlpha(a1 + (int) ((a2 - a1) * progress));
        int b1 = pageView.canScrollBack() ? 255 : 0;
        int b2 = newPageView.canScrollBack() ? 255 : 0;
        setBlur(b1 + (int) ((b2 - b1) * progress));
      } else {
        // With no frame in that direction the current frame is told it is back at rest.
        frames[currentPage].onScrollEnd(0);
      }
    }

    /**
     * Asks ancestors to bring the whole newly focused view on screen, using its own drawing rect.
     */
    @Override public void requestChildFocus(View child, View focused) {
      super.requestChildFocus(child, focused);
      if (focused != null) {
        Rect focusedRect = new Rect();
        focused.getDrawingRect(focusedRect);
        focused.requestRectangleOnScreen(focusedRect);
      }
    }

    /**
     * Besides the current cell, offers the neighbor cell in the search direction so focus can
     * cross cells; 17, 33, 66 and 130 are View.FOCUS_LEFT, FOCUS_UP, FOCUS_RIGHT and FOCUS_DOWN,
     * matching the left, top, right and bottom cells.
     */
    @Override public void addFocusables(ArrayList<View> views, int direction) {
      getChildAt(currentPage).addFocusables(views, direction);
      switch (direction) {
        case 17:
          if (currentPage == 0) {
            getChildAt(1).addFocusables(views, direction);
          } else if (currentPage == 2) {
            getChildAt(0).addFocusables(views, direction);
          }
          break;

        case 33:
          if (currentPage == 0) {
            getChildAt(3).addFocusables(views, direction);
          } else if (currentPage == 4) {
            getChildAt(0).addFocusables(views, direction);
          }
          break;

        case 66:
          if (currentPage == 0) {
            getChildAt(2).addFocusables(views, direction);
          } else if (currentPage == 1) {
            getChildAt(0).addFocusables(views, direction);
          }
          break;

        case 130:
          if (currentPage == 0) {
            getChildAt(4).addFocusables(views, direction);
          } else if (currentPage == 3) {
            getChildAt(0).addFocusables(views, direction);
          }
          break;
      }
    }

    /**
     * Refuses empty cells and moves between a horizontal arm (1, 2) and a vertical arm (3, 4);
     * moves to the same page, to the center or along one axis pass.
     */
    private boolean canMoveTo(int page) {
      if (isFrameEmpty(page)) {
        return false;
      }
      if ((currentPage == 1 || currentPage == 2) && (page == 3 || page == 4)) {
        return false;
      }
      return (currentPage != 3 && currentPage != 4) || (page != 1 && page != 2);
    }

    /**
     * Zero distance gives 0 ms and zero velocity 600 ms; otherwise a distance between half and
     * about 1.23 widths is divided by velocity, scaled by 4000 and clamped to 300–600 ms. Example:
     * width 1080, dx 1080, velocity 5000: easeOut(1) ≈ 0.233, distance ≈ 666, 4 × round(133.2) =
     * 532 ms.
     */
    private int horizontalDuration(int dx, float velocity) {
      int result = 0;
      if (dx == 0) {
        return 0;
      }
      if (velocity == 0.0F) {
        return 600;
      }
      int width = getWidth();
      int halfWidth = width / 2;
      float distanceRatio = Math.min(1f, (float) Math.abs(dx) / width);
      float distance = halfWidth + halfWidth * easeOut(distanceRatio);
      velocity = Math.abs(velocity);
      if (velocity > 0.0F) {
        result = 4 * Math.round(1000f * Math.abs(distance / velocity));
      }
      return Math.min(Math.max(result, 300), 600);
    }

    /**
     * Same scheme as horizontalDuration, but measured against the view height (held in width),
     * with 400 ms as both the zero-velocity value and the upper cap.
     */
    private int verticalDuration(int dx, float velocity) {
      int result = 0;
      if (dx == 0) {
        return 0;
      }
      if (velocity == 0.0F) {
        return 400;
      }
      int width = getHeight();
      int halfWidth = width / 2;
      float distanceRatio = Math.min(1f, (float) Math.abs(dx) / width);
      float distance = halfWidth + halfWidth * easeOut(distanceRatio);
      velocity = Math.abs(velocity);
      if (velocity > 0.0F) {
        result = 4 * Math.round(1000f * Math.abs(distance / velocity));
      }
      return Math.min(Math.max(result, 300), 400);
    }

    /**
     * Maps a 0..1 distance ratio onto a small sine curve that is 0 at ratio 0.5, about -0.233 at
     * ratio 0 and about 0.233 at ratio 1.
     */
    private float easeOut(float distance) {
      return (float) Math.sin((float) ((distance - 0.5f) * 0.4712389167638204));
    }

    /**
     * Throws if the cell already holds a frame, so callers must remove first; the frame's view is
     * added into that cell's FrameLayout.
     */
    protected final void setFrame(int position, ViewFrame frame) {
      if (frames[position] != null) {
        throw new IllegalArgumentException("Frame already exists!");
      }
      frames[position] = frame;
      FrameLayout frameLayout = (FrameLayout) getChildAt(position);
      frameLayout.addView(frame.getView());
    }

    /**
     * Returns null for an empty cell. Removing the current cell sets currentPage to -1 so later
     * paging skips pausing it; the removed frame itself is not paused here.
     */
    protected final ViewFrame removeFrame(int position) {
      if (isFrameEmpty(position)) {
        return null;
      }
      if (position == currentPage) {
        currentPage = -1;
      }
      FrameLayout frameLayout = (FrameLayout) getChildAt(position);
      frameLayout.removeAllViews();
      ViewFrame frame = frames[position];
      frames[position] = null;
      return frame;
    }

    /**
     * Before the first size change only the latest request is kept; afterwards it applies at once.
     */
    protected void setPageDeferred(int position) {
      if (!firstLayout) {
        applyPage(position);
      } else {
        pendingPage = position;
      }
    }

    /**
     * Jumps without animation, and checkPage throws for an empty cell. Re-selecting the current
     * page only resets mask and blur to that frame's rest values.
     */
    private void applyPage(int tick) {
      checkPage(tick);
      if (tick == currentPage) {
        setMaskAlpha(frames[currentPage].needsMask() ? 180 : 0);
        setBlur(frames[currentPage].canScrollBack() ? 255 : 0);
        return;
      }
        if (currentPage != -1 && getState() == 2) {
          frames[currentPage].onPause();
        }
        int dx = getMeasuredWidth();
        int dy = getMeasuredHeight();
        switch (tick) {
          case 0:
            break;
          case 1:
            dx = 0;
            break;
          case 2:
            dx *= 2;
            break;
          case 3:
            dy = 0;
            break;
          case 4:
            dy *= 2;
            break;
        }
        // scrollTo runs while currentPage is still the page being left, so its blend and scroll
        // callbacks are computed relative to that page.
        scrollTo(dx, dy);
        currentPage = tick;
        previousPage = currentPage;
        targetPage = -1;
        // A fling in progress is stopped so computeScroll does not later move away or commit
        // another page.
        scroller.forceFinished(true);
        scrollingToTarget = false;
        if (getState() == 2) {
          frames[currentPage].onResume();
        }
    }

    void flingTo(int tick, float velocity) {
      if (!canMoveTo(tick)) {
        return;
      }
      // A fling to the page already last requested, such as a snap back to the current page,
      // leaves pageChangePending false, so no pause or resume happens on arrival.
      if (previousPage != tick) {
        previousPage = tick;
        pageChangePending = true;
      }
      targetPage = tick;
      View focused = getFocusedChild();
      // Focus is cleared only from the cell being left, not when flinging back to the same page.
      if (focused != null && focused == getChildAt(currentPage) && tick != currentPage) {
        focused.clearFocus();
      }
      int width = getMeasuredWidth();
      int height = getMeasuredHeight();
      int dx = width;
      int dy = height;
      switch (tick) {
        case 0:
          break;
        case 1:
          dx = 0;
          break;
        case 2:
          dx = width * 2;
          break;
        case 3:
          dy = 0;
          break;
        case 4:
          dy = height * 2;
          break;
      }
      dx -= getScrollX();
      dy -= getScrollY();
      // Duration follows the larger axis distance. Example: center to bottom with height 1920
      // gives dy 1920 and dx 0, so verticalDuration(1920, velocity) is used.
      int distance = Math.max(Math.abs(dx), Math.abs(dy));
      int duration = Math.abs(dx) > Math.abs(dy) ? horizontalDuration(distance, velocity) : verticalDuration(distance, velocity);
      scroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
      // Clearing dragging lets computeScroll commit the target when the scroller finishes.
      dragging = false;
      invalidate();
    }

    void dragVerticalOffset(float fraction) {
      // Ignored on the left and right arms; elsewhere X is pinned to the middle column, and -1
      // falls back to the center's Y.
      if (currentPage == 1 || currentPage == 2) {
        // do nothing
      } else {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int dy = height;
        switch (currentPage) {
          case 0:
            break;
          case 3:
            dy = 0;
            break;
          case 4:
            dy = height * 2;
            break;
        }
        scrollTo(width, (int) (dy - fraction));
      }
    }

    /**
     * Example: on the center with width 1080, a value of 200 scrolls to X 880, which scrollTo
     * reads as 0.185 of the way to the left cell.
     */
    void dragHorizontalOffset(float fraction) {
      if (currentPage == 3 || currentPage == 4) {
        // do nothing
      } else {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int dx = width;
        switch (currentPage) {
          case 0:
            break;
          case 1:
            dx = 0;
            break;
          case 2:
            dx = width * 2;
            break;
        }
        scrollTo((int) (dx - fraction), height);
      }
    }

    /**
     * Brings the mask to the current frame's rest alpha unless a scroll is under way or no page is
     * current. When getState() is 2 it animates from the last set alpha over 200 ms with listeners
     * created on this pager; otherwise it sets the value at once.
     */
    void updateMaskAnimated() {
      if (scrollingToTarget || currentPage == -1) {
        return;
      }
      if (scrollAnimator != null) {
        scrollAnimator.cancel();
      }
      int finalMaskAlpha = frames[currentPage].needsMask() ? 180 : 0;
      if (finalMaskAlpha != maskAlpha) {
        if (getState() == 2) {
          scrollAnimator = ValueAnimator.ofInt(maskAlpha, finalMaskAlpha);
          scrollAnimator.setDuration(200);
          scrollAnimator.addUpdateListener(new AnimatorValueListener(this));
          scrollAnimator.addListener(new AnimatorEndListener(this));
          scrollAnimator.start();
        } else {
          setMaskAlpha(finalMaskAlpha);
        }
      }
    }

    private void dragVerticalFrames(float dy) {
      if (currentPage == 1 || currentPage == 2) {
        return;
      }
      // Bounds cover only ready cells: top cell allows 0, else center allows height, else
      // 2·height; bottom cell allows 2·height, else center height, else 0.
      int height = getMeasuredHeight();
      int max = 0;
      int min = 0;
      if (isFrameReady(3)) {
        min = 0;
      } else {
        if (isFrameReady(0)) {
          min = height;
        } else {
          min = 2 * height;
        }
      }
      if (isFrameReady(4)) {
        max = height * 2;
      } else {
        if (isFrameReady(0)) {
          max = height;
        } else {
          max = 0;
        }
      }
      // Past a bound the drag moves at 20% of the finger distance, capped at 20% of a cell. With
      // height 1920, min 1920, start 1920 and dy 500, the raw 1420 becomes 1820; with dy 2500 the
      // raw -580 is more than a cell out, giving 1920 - 384 = 1536.
      int destination = (int) (startScrollY - dy);
      if (destination < min) {
        if (destination > min - height) {
          destination = min + (int) ((destination - min) * 0.2f);
        } else {
          destination = min - (int) (height * 0.2f);
        }
      } else if (destination > max) {
        if (destination < max + height) {
          destination = max + (int) ((destination - max) * 0.2f);
        } else {
          destination = max + (int) (height * 0.2f);
        }
      }
      scrollTo((int) startScrollX, destination);
    }

    /**
     * Horizontal twin of dragVerticalFrames using the left and right cells, with 25% resistance
     * and a 25% cap. Width 1080, min 1080, start 1080 and dx 400: the raw 680 becomes 1080 - 100 =
     * 980.
     */
    private void dragHorizontalFrames(float dx) {
      if (currentPage == 3 || currentPage == 4) {
        return;
      }
      int width = getMeasuredWidth();
      int min = 0;
      int max = 0;
      if (isFrameReady(1)) {
        min = 0;
      } else {
        if (isFrameReady(0)) {
          min = width;
        } else {
          min = 2 * width;
        }
      }
      if (isFrameReady(2)) {
        max = width * 2;
      } else {
        if (isFrameReady(0)) {
          max = width;
        } else {
          max = 0;
        }
      }
      int destination = (int) (startScrollX - dx);
      if (destination < min) {
        if (destination > min - width) {
          destination = min + (int) ((destination - min) * 0.25f);
        } else {
          destination = min - (int) (width * 0.25f);
        }
      } else if (destination > max) {
        if (destination < max + width) {
          destination = max + (int) ((destination - max) * 0.25f);
        } else {
          destination = max + (int) (width * 0.25f);
        }
      }
      scrollTo(destination, (int) startScrollY);
    }

    void setFrameContent(int position, UnlockAction event) {
      // checkPage throws for an empty cell, so actions only reach placed frames.
      checkPage(position);
      ViewFrame frame = frames[position];
      frame.onEvent(event);
    }

    /**
     * Key codes 0 and 1 skip the pager's own handling while scrollingToTarget is set and fall
     * through to the frame. For 0 the current frame gets first chance and the pager flings to
     * center if it declines or no frame is current; 1 flings to center; 11 flings to center and
     * still hands the key to the frame. Flings refused by canMoveTo do nothing.
     */
    boolean handleKey(int keyCode) {
      switch (keyCode) {
        case 0: {
          if (scrollingToTarget) {
            break;
          }
          if (isFrameEmpty(currentPage)
              || !frames[currentPage].handleKey(keyCode)) {
            flingTo(0, 0);
            return true;
          }
          return true;
        }
        case 1: {
          if (scrollingToTarget) {
            break;
          }
          flingTo(0, 0);
          return true;
        }
        case 11: {
          flingTo(0, 0);
          break;
        }
      }
      return !isFrameEmpty(currentPage) && frames[currentPage].handleKey(keyCode);
    }

    /**
     * Converts the event's raw screen position into the group's coordinates and reports whether it
     * falls in a direct child's hit rect; a group without children gives false.
     */
    private boolean isTouchInside(ViewGroup viewGroup, MotionEvent ev) {
      int[] location = new int[2];
      viewGroup.getLocationOnScreen(location);
      int x = (int) ev.getRawX() - location[0];
      int y = (int) ev.getRawY() - location[1];
      hitRect.setEmpty();
      int count = viewGroup.getChildCount();
      for (int i = 0; i < count; i++) {
        View child = viewGroup.getChildAt(i);
        child.getHitRect(hitRect);
        if (hitRect.contains(x, y)) {
          return true;
        }
      }
      return false;
    }

    /**
     * Breadth-first search of the frame's view tree, descending only into child groups that have a
     * child under the touch, and returning true once a RSRecyclerView with a child under the touch
     * is reached; a null view gives false.
     */
    private boolean isTouchInsideRecycler(View view, MotionEvent ev) {
      if (view == null) {
        return false;
      }
      Queue<View> globalQueue = new LinkedList<View>();
      globalQueue.offer(view);
      while (!globalQueue.isEmpty()) {
        View head = globalQueue.poll();
        if (head instanceof RSRecyclerView && isTouchInside((ViewGroup) head, ev)) {
          return true;
        }
        if (head instanceof ViewGroup) {
          int count = ((ViewGroup) head).getChildCount();
          for (int i = 0; i < count; i++) {
            View child = ((ViewGroup) head).getChildAt(i);
            if (child instanceof ViewGroup && isTouchInside((ViewGroup) child, ev)) {
              globalQueue.offer(((ViewGroup) head).getChildAt(i));
            }
          }
        }
      }
      return false;
    }

    /**
     * Stores the alpha so updateMaskAnimated can animate from it, and applies it on blurView as a
     * black mask of that alpha.
     */
    final void setMaskAlpha(int alpha) {
      maskAlpha = alpha;
      blurView.setMask(Color.argb(alpha, 0, 0, 0));
    }

    private void setBlur(int blurriness) {
      blurView.setBlurriness(blurriness);
    }
  }
}
