/*
 * Shows five pages arranged as a plus sign and moves between them by scrolling itself over a
 * three-by-three grid of page-sized cells. The constructors add one FrameLayout per SCREEN value
 * in ordinal order, so child index equals SCREEN ordinal; onLayout puts each child in its cell,
 * and the first onMeasure scrolls to the central cell. scrollToScreen starts a Scroller animation
 * toward a page and records it in pendingScreen; computeScroll drives that animation and, when it
 * ends, commits the page as currentScreen and notifies the ScreenChangeListener. scrollHorizontal
 * and scrollVertical offset the view directly so it follows the finger, and focus and saved state
 * both follow currentScreen.
 */
package com.brarofen.roshan.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;

import internal.GestureListener;
import internal.SavedStateCreator;

public class CrossPageFlipper extends ViewGroup {
  
  /**
   * The flipper never calls these methods itself; it only stores the instance so getFlingListener
   * can hand it out.
   */
  public static interface FlingListener {
    boolean isFlingEnabled();
    boolean canFlingForward();
    boolean canFlingBackward();
  }
  
  /**
   * Ordinals double as child indexes and as the int values held in currentScreen, lastScreen,
   * pendingScreen and the saved state, so reordering the constants changes which child is which
   * page.
   */
  public static enum SCREEN {
    CENTRAL, TOP, BOTTOM, LEFT, RIGHT
  }
  
  /**
   * Slope of a 45-degree line, about 1.0 after floating-point rounding.
   */
  public static final double SLOPE_45 = Math.tan(Math.toRadians(45));
  
  /**
   * Makes the first onMeasure call resetToCentral, which needs measured sizes for its scroll
   * target.
   */
  private boolean needsInit = true;
  
  /**
   * Ordinal of the page that an animation started by scrollToScreen is heading for, or -1 when
   * none is pending; computeScroll commits it once the Scroller finishes.
   */
  protected int pendingScreen = -1;
  
  /**
   * Set when scrollToScreen targets a page other than lastScreen; it makes the animation shorter
   * and tells computeScroll to notify the listener.
   */
  protected boolean screenChangePending = false;
  
  /**
   * When true, every touch event is taken from the pages, and onTouchEvent reports each event as
   * consumed.
   */
  protected boolean interceptTouch = false;
  
  protected Scroller scroller;
  
  /**
   * Ordinal of the page shown at rest; only computeScroll, resetToCentral and state restore change
   * it.
   */
  protected int currentScreen;
  
  /**
   * Ordinal of the most recent target; scrollToScreen updates it at once, before the animation
   * ends, so repeated requests for the same page raise only one change notification.
   */
  protected int lastScreen;
  
  private FlingListener flingListener;
  
  private FrameLayout centralPage;
  
  private FrameLayout topPage;
  
  private FrameLayout bottomPage;
  
  private FrameLayout leftPage;
  
  private FrameLayout rightPage;
  
  private GestureDetector gestureDetector;
  
  private ScreenChangeListener screenChangeListener;
  
  // Lets the gesture listener read the fling listener.
  public static FlingListener getFlingListener(CrossPageFlipper flipper) {
    return flipper.flingListener;
  }
  
  public CrossPageFlipper(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPages();
  }
  
  public CrossPageFlipper(Context context) {
    super(context);
    initPages();
  }
  
  public CrossPageFlipper(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPages();
  }
  
  /**
   * Caches each page by its ordinal so that setPageView and addFocusables can reach pages by name,
   * and gives the gesture listener a reference to this view.
   */
  private void initPages() {
    scroller = new Scroller(getContext());
    for (int i = 0; i < SCREEN.values().length; i++) {
      addView(new FrameLayout(getContext()));
    }
    centralPage = (FrameLayout) getChildAt(SCREEN.CENTRAL.ordinal());
    topPage = (FrameLayout) getChildAt(SCREEN.TOP.ordinal());
    bottomPage = (FrameLayout) getChildAt(SCREEN.BOTTOM.ordinal());
    leftPage = (FrameLayout) getChildAt(SCREEN.LEFT.ordinal());
    rightPage = (FrameLayout) getChildAt(SCREEN.RIGHT.ordinal());
    gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
  }
  
  public void setInterceptTouchEvent(boolean interceptTouch) {
    this.interceptTouch = interceptTouch;
  }
  
  /**
   * A second pointer (action index above 0) or the intercept flag takes the gesture away from the
   * pages; otherwise the detector's result decides whether to take it.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (ev.getActionIndex() > 0 || interceptTouch) {
      return true;
    } else {
      return gestureDetector.onTouchEvent(ev);
    }
  }
  
  /**
   * Forced interception also marks every event as consumed, so the flipper keeps receiving the
   * rest of the gesture.
   */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return gestureDetector.onTouchEvent(ev) || interceptTouch;
  }
  
  public void setFlingListener(FlingListener flingListener) {
    this.flingListener = flingListener;
  }
  
  public final SCREEN getCurrentScreen() {
    return SCREEN.values()[currentScreen];
  }
  
  /**
   * Each frame moves to the Scroller's current offset and schedules the next frame. When the
   * animation is over, a pending target becomes both the current and the last screen, and the
   * listener hears of it only if scrollToScreen marked a change.
   */
  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      postInvalidate();
    } else if (pendingScreen != -1) {
      currentScreen = pendingScreen;
      lastScreen = currentScreen;
      pendingScreen = -1;
      if (screenChangePending) {
        if (screenChangeListener != null) {
          screenChangeListener.onScreenChanged(SCREEN.values()[currentScreen]);
        }
        screenChangePending = false;
      }
    }
  }
  
  /**
   * Each page gets the flipper's own measure specs, so under exact specs every page is measured to
   * the flipper's size, which the grid in onLayout relies on.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    final int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      child.measure(widthMeasureSpec, heightMeasureSpec);
    }
    if (needsInit) {
      resetToCentral();
      needsInit = false;
    }
  }
  
  /**
   * Lays the pages in a 3x3 grid of flipper-sized cells and ignores l, t, r and b. For a 1080x1920
   * flipper, the central page spans (1080,1920)-(2160,3840) and the right page spans
   * (2160,1920)-(3240,3840); the four corner cells stay empty.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      final SCREEN id = SCREEN.values()[i];
      switch (id) {
        case CENTRAL:
          child.layout(width, height, width * 2, height * 2);
          break;
        case TOP:
          child.layout(width, 0, width * 2, height);
          break;
        case BOTTOM:
          child.layout(width, height * 2, width * 2, height * 3);
          break;
        case LEFT:
          child.layout(0, height, width, height * 2);
          break;
        case RIGHT:
          child.layout(width * 2, height, width * 3, height * 2);
          break;
      }
    }
  }
  
  /**
   * Focus goes to the page being scrolled to, if there is one, otherwise to the current page, with
   * the index clamped to the last child; the method returns false whatever the page reports.
   */
  @Override
  protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
    int index;
    int count = getChildCount();
    if (pendingScreen != -1) {
      index = pendingScreen;
    } else {
      index = currentScreen;
    }
    if (index >= count) {
      index = count - 1;
    }
    if (getChildAt(index) != null) {
      getChildAt(index).requestFocus(direction, previouslyFocusedRect);
    }
    return false;
  }
  
  /**
   * After the normal focus bookkeeping, asks the ancestors to bring the focused view's own drawing
   * rectangle on screen.
   */
  @Override
  public void requestChildFocus(View child, View focused) {
    super.requestChildFocus(child, focused);
    Rect frame = new Rect();
    focused.getDrawingRect(frame);
    focused.requestRectangleOnScreen(frame);
  }
  
  /**
   * Offers the current page's focusables plus those of the neighbour reachable in that direction
   * along the cross: from CENTRAL, the arm in that direction; from an arm, only CENTRAL when
   * moving toward it. Other directions, such as FOCUS_FORWARD, use the current page alone.
   */
  @Override
  public void addFocusables(ArrayList<View> views, int direction) {
    getChildAt(currentScreen).addFocusables(views, direction);
    switch (direction) {
      case FOCUS_UP:
        if (currentScreen == SCREEN.CENTRAL.ordinal()) {
          topPage.addFocusables(views, direction);
        } else if (currentScreen == SCREEN.BOTTOM.ordinal()) {
          centralPage.addFocusables(views, direction);
        }
        break;
      case FOCUS_DOWN:
        if (currentScreen == SCREEN.CENTRAL.ordinal()) {
          bottomPage.addFocusables(views, direction);
        } else if (currentScreen == SCREEN.TOP.ordinal()) {
          centralPage.addFocusables(views, direction);
        }
        break;
      case FOCUS_LEFT:
        if (currentScreen == SCREEN.CENTRAL.ordinal()) {
          leftPage.addFocusables(views, direction);
        } else if (currentScreen == SCREEN.RIGHT.ordinal()) {
          centralPage.addFocusables(views, direction);
        }
        break;
      case FOCUS_RIGHT:
        if (currentScreen == SCREEN.CENTRAL.ordinal()) {
          rightPage.addFocusables(views, direction);
        } else if (currentScreen == SCREEN.LEFT.ordinal()) {
          centralPage.addFocusables(views, direction);
        }
        break;
    }
  }
  
  /**
   * Jumps between arms on different axes, such as LEFT to TOP, are refused with no state change.
   * Every other request animates, including LEFT to RIGHT and a return to the current page after a
   * drag.
   */
  public final void scrollToScreen(SCREEN screen) {
    boolean nextScreen = true;
    int currentPage = currentScreen;
    int expectedPage = screen.ordinal();
    if (expectedPage >= SCREEN.values().length) {
      nextScreen = false;
    } else if ((currentPage == SCREEN.LEFT.ordinal() ||
        currentPage == SCREEN.RIGHT.ordinal()) &&
        (expectedPage == SCREEN.TOP.ordinal() ||
        expectedPage == SCREEN.BOTTOM.ordinal())) {
      nextScreen = false;
    } else if ((currentPage == SCREEN.TOP.ordinal() ||
        currentPage == SCREEN.BOTTOM.ordinal()) &&
        (expectedPage == SCREEN.LEFT.ordinal() ||
        expectedPage == SCREEN.RIGHT.ordinal())) {
      nextScreen = false;
    }
    if (!nextScreen) {
      return ;
    }
    // changeScreen compares with the settled page, while the notification flag compares with
    // lastScreen, so a target that was already requested does not notify twice.
    boolean changeScreen = screen.ordinal() != currentScreen;
    if (lastScreen != screen.ordinal()) {
      lastScreen = screen.ordinal();
      screenChangePending = true;
    }
    pendingScreen = screen.ordinal();
    // Focus is dropped only when it sits on the page being left.
    View v = getFocusedChild();
    if (v != null && changeScreen && v == getChildAt(currentScreen)) {
      v.clearFocus();
    }
    // The target is the page's cell origin; x and y then become the distances still to travel from
    // the current offset.
    int x = getMeasuredWidth(), y = getMeasuredHeight(), max;
    switch (screen) {
      case TOP: y = 0; break;
      case BOTTOM: y *= 2; break;
      case LEFT: x = 0; break;
      case RIGHT: x *= 2; break;
    }
    
    x = x - getScrollX();
    y = y - getScrollY();
    // Duration in ms comes from the longer axis. A real page change uses a third of the distance,
    // so 1080 px gives 360 ms; settling back on the same page doubles the distance and clamps it
    // to 500-1500, so 100 px gives 500 ms.
    max = Math.max(Math.abs(x), Math.abs(y));
    
    if (screenChangePending) {
      max = max / 3;
    } else {
      max *= 2;
      if (max > 1500) {
        max = 1500;
      } else if (max < 500) {
        max = 500;
      }
    }
    scroller.startScroll(getScrollX(), getScrollY(), x, y, max);
    invalidate();
  }
  
  /**
   * Jumps to the central cell with no animation and no listener call; pendingScreen is left as it
   * is.
   */
  public final void resetToCentral() {
    currentScreen = SCREEN.CENTRAL.ordinal();
    lastScreen = currentScreen;
    scrollTo(getMeasuredWidth(), getMeasuredHeight());
  }
  
  /**
   * Moves along the vertical axis only. x is reset to the central column, and y is the current
   * page's row minus orientation, so orientation 100 on CENTRAL of a 1920 px tall flipper scrolls
   * to y 1820 and reveals the bottom edge of the top page. It is ignored during an animation or on
   * LEFT/RIGHT, and it reports through onVerticalScroll.
   */
  public final void scrollHorizontal(float orientation) {
    if (!scroller.isFinished() ||
        currentScreen == SCREEN.LEFT.ordinal() ||
        currentScreen == SCREEN.RIGHT.ordinal()) {
      return;
    }
    int x = getMeasuredWidth(), y = getMeasuredHeight();
    SCREEN currentId = SCREEN.values()[currentScreen];
    switch (currentId) {
      case TOP: y = 0; break;
      case BOTTOM: y *= 2; break;
    }
    scrollTo(x, (int) (y - orientation));
    if (screenChangeListener != null) {
      screenChangeListener.onVerticalScroll(orientation);
    }
  }
  
  /**
   * Mirror of scrollHorizontal on the horizontal axis: y is reset to the central row, x is offset
   * by -orientation, it is ignored during an animation or on TOP/BOTTOM, and it reports through
   * onHorizontalScroll.
   */
  public final void scrollVertical(float orientation) {
    if (!scroller.isFinished() ||
        currentScreen == SCREEN.TOP.ordinal() ||
        currentScreen == SCREEN.BOTTOM.ordinal()) {
      return;
    }
    int x = getMeasuredWidth(), y = getMeasuredHeight();
    SCREEN currentId = SCREEN.values()[currentScreen];
    switch (currentId) {
      case LEFT: x = 0; break;
      case RIGHT: x *= 2; break;
    }
    scrollTo((int) (x - orientation), y);
    if (screenChangeListener != null) {
      screenChangeListener.onHorizontalScroll(orientation);
    }
  }
  
  /**
   * Only the settled page ordinal is saved; a pending animation target is not.
   */
  @Override
  protected Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState savedState = new SavedState(superState);
    savedState.screen = currentScreen;
    return savedState;
  }
  
  /**
   * Restores currentScreen without scrolling. A state whose screen kept its default of -1 leaves
   * the current page unchanged.
   */
  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    if (savedState.screen != -1) {
      currentScreen = savedState.screen;
    }
  }
  
  public void setOnScreenChangeListener(ScreenChangeListener listener) {
    this.screenChangeListener = listener;
  }
  
  /**
   * Replaces the content of one page; CENTRAL takes the default branch, and passing null just
   * empties the page.
   */
  public void setPageView(SCREEN page, View view) {
    FrameLayout frameLayout;
    switch (page) {
      case TOP: frameLayout = topPage; break;
      case BOTTOM: frameLayout = bottomPage; break;
      case LEFT: frameLayout = leftPage; break;
      case RIGHT: frameLayout = rightPage; break;
      default: frameLayout = centralPage;
    }
    frameLayout.removeAllViews();
    if (view != null) {
      frameLayout.addView(view);
    }
  }

  /**
   * onScreenChanged fires after a scrollToScreen animation lands on a new page. The two scroll
   * callbacks fire on every drag step with the raw offset: scrollHorizontal calls onVerticalScroll
   * and scrollVertical calls onHorizontalScroll.
   */
  public interface ScreenChangeListener {
    void onScreenChanged(SCREEN screen);
    void onHorizontalScroll(float orientation);
    void onVerticalScroll(float orientation);
  }
  
  /**
   * Carries the page ordinal after the base state; the parcel constructor must read the values in
   * the same order that writeToParcel writes them.
   */
  public static class SavedState extends BaseSavedState {
    
    /**
     * -1 means no page was recorded.
     */
    int screen = -1;
    // Used by the creator, which cannot reach the private constructor.
    public SavedState(Parcel in, GestureListener unused) {
      this(in);
    }
    SavedState(Parcelable superState) {
      super(superState);
    }
    private SavedState(Parcel in) {
      super(in);
      screen = in.readInt();
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeInt(screen);
    }
    
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
  }

}
