/*
 * Shows five full-size screens in a plus shape on a three-by-three grid, each cell the size of
 * this view, and moves between them by scrolling the group's own content rather than moving
 * children. A touch drag passes through onInterceptTouchEvent, which checks the allowed axis, into
 * onTouchEvent, which offsets the scroll with one-third resistance in some directions. On release,
 * settleScreen either flips to a neighbour or snaps back through animateToScreen and the Scroller.
 * computeScroll drives that animation and, when it ends, commits pendingScreen to currentScreen
 * and notifies the OnScreenChangeListener. Each screen holds a ViewSwitcher that cross-fades its
 * content, and setFlipCard and goBack push and pop per-screen FlipCard stacks, with CENTRAL
 * excluded.
 */
package com.brarofen.roshan.ui.widget.flipcard;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.Stack;

import app.model.GestureListener;
import app.model.NavigationBarHeight;
import app.model.ResetRunnable;
import app.model.SavedStateCreator;
import app.model.ScrollInterpolator;

/**
 * Children are the five switchers added in initialize, in Screen ordinal order; onLayout,
 * getChildAt(currentScreen) and the switcher fields all rely on child index i meaning
 * Screen.values()[i].
 */
public class CrossPageFlipper extends ViewGroup {

    /**
     * Ordinals double as child indexes, stack keys and the int held in currentScreen,
     * pendingScreen and flippedScreen, so reordering the constants changes which switcher each
     * screen uses and what a saved ordinal means.
     */
    public enum Screen {
        CENTRAL, TOP, BOTTOM, LEFT, RIGHT
    }

    /**
     * tan of 45 degrees, about 1; a move counts as horizontal when |dy/dx| is below it, that is
     * when the horizontal component is the larger one.
     */
    private static final double angleSlope = Math.tan(Math.toRadians(45));

    private ViewSwitcher leftSwitcher;
    private ViewSwitcher rightSwitcher;
    private ViewSwitcher centralSwitcher;
    private ViewSwitcher topSwitcher;
    private ViewSwitcher bottomSwitcher;

    // variables for touch handling
    private int activePointerId = -1;
    /**
     * Starts false, so touch handling and the back key stay off until
     * setEventHandlingEnabled(true) is called.
     */
    private boolean eventHandlingEnabled;
    /**
     * Set once intercept sees a move past the slop on the axis the current screen allows; while it
     * is true, intercept claims every event except a new down.
     */
    private boolean dragging;
    /**
     * Origin of the drag; onTouchEvent never updates it on move, so each move delta there is the
     * total offset since the drag began, not since the previous event.
     */
    private float lastTouchX;
    private float lastTouchY;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private int pagingTouchSlop;
    private GestureDetector gestureDetector;
    /**
     * Scratch rectangle reused by findChildAtPoint for each child's hit test.
     */
    private final Rect hitRect = new Rect();

    /**
     * One stack per Screen ordinal, all created in initialize, so get returns a stack for any
     * valid ordinal.
     */
    private final SparseArray<Stack<FlipCard>> screenStacks = new SparseArray<Stack<FlipCard>>();
    private final Interpolator interpolator = new ScrollInterpolator(this);
    // variables for current screen
    public int currentScreen;
    /**
     * Target ordinal of a running animation, or -1 when none is in progress.
     */
    protected int pendingScreen = -1;
    // variables for scrolling
    protected Scroller scroller;
    /**
     * Set by every scrollTo and cleared when an animation is committed or by setCurrentScreen;
     * onKeyDown ignores the back key while it is set.
     */
    public boolean scrollPending;
    // general variables
    private boolean needsInitialScroll = true;
    private OnScreenChangeListener screenListener;
    /**
     * Set when animateToScreen picks a target that differs from flippedScreen; it decides whether
     * computeScroll reports onScreenChanged or onScreenSettled.
     */
    protected boolean screenChanged = false;
    /**
     * Ordinal of the target most recently selected, compared in animateToScreen so
     * onScreenSelected fires once per new target.
     */
    protected int flippedScreen;

    /**
     * These expose the fling limits that initialize reads from ViewConfiguration, already scaled
     * for the display density.
     */
    public static int getMinFlingVelocity(CrossPageFlipper flipper) {
        return flipper.minFlingVelocity;
    }

    public static int getMaxFlingVelocity(CrossPageFlipper flipper) {
        return flipper.maxFlingVelocity;
    }

    public static double getAngleSlope() {
        return angleSlope;
    }

    public CrossPageFlipper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public CrossPageFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CrossPageFlipper(Context context) {
        super(context);
        initialize();
    }

    /**
     * Enabling also requests focus in touch mode, so key events, including the back key handled in
     * onKeyDown, reach this view; disabling leaves focus as it is.
     */
    public void setEventHandlingEnabled(boolean enabled) {
        if (enabled && !eventHandlingEnabled) {
            setFocusableInTouchMode(true);
            this.requestFocus();
        }
        eventHandlingEnabled = enabled;
    }

    /**
     * Every constructor calls this: it creates the stacks, the Scroller and the five switchers
     * before any other method reads them.
     */
    private void initialize() {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        pagingTouchSlop = viewConfiguration.getScaledPagingTouchSlop();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();

        // A stack exists for every screen, CENTRAL included, although setFlipCard never pushes
        // onto the CENTRAL one.
        for (Screen screen : Screen.values()) {
            screenStacks.put(screen.ordinal(), new Stack<FlipCard>());
        }

        // The Scroller eases with ScrollInterpolator rather than the default interpolator.
        scroller = new Scroller(getContext(), interpolator);

        ViewSwitcher viewSwitcher;
        // Each switcher gets two full-size frames to alternate between and a 200 ms fade in and
        // out, so showNext in setFlipView cross-fades. The switchers are added in enum order,
        // which the casts below depend on.
        for (int i = 0; i < Screen.values().length; i++) {
            viewSwitcher = new ViewSwitcher(getContext());
            viewSwitcher.addView(new FrameLayout(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            viewSwitcher.addView(new FrameLayout(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            AlphaAnimation inAnim = new AlphaAnimation(0f, 1f);
            inAnim.setDuration(200);
            AlphaAnimation outAnim = new AlphaAnimation(1f, 0f);
            outAnim.setDuration(200);
            viewSwitcher.setInAnimation(inAnim);
            viewSwitcher.setOutAnimation(outAnim);
            addView(viewSwitcher);
        }

        centralSwitcher = (ViewSwitcher)getChildAt(Screen.CENTRAL.ordinal());
        topSwitcher = (ViewSwitcher)getChildAt(Screen.TOP.ordinal());
        bottomSwitcher = (ViewSwitcher)getChildAt(Screen.BOTTOM.ordinal());
        leftSwitcher = (ViewSwitcher)getChildAt(Screen.LEFT.ordinal());
        rightSwitcher = (ViewSwitcher)getChildAt(Screen.RIGHT.ordinal());

        gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
    }

    /**
     * Maps the current ordinal to its switcher and reports whether it has any children; both touch
     * handlers return false when it does not.
     */
    private boolean hasCurrentChildren() {
        ViewSwitcher currentSwitcher = null;
        Screen currentScreen = Screen.values()[this.currentScreen];
        switch (currentScreen) {
            case CENTRAL:
                currentSwitcher = centralSwitcher;
                break;
            case LEFT:
                currentSwitcher = leftSwitcher;
                break;
            case RIGHT:
                currentSwitcher = rightSwitcher;
                break;
            case TOP:
                currentSwitcher = topSwitcher;
                break;
            case BOTTOM:
                currentSwitcher = bottomSwitcher;
                break;
        }
        return currentSwitcher != null && currentSwitcher.getChildCount() != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With handling disabled or an empty current screen, events pass to the children
        // untouched.
        if (!eventHandlingEnabled || !hasCurrentChildren()) {
            return false;
        }

        final int action = event.getActionMasked();
        // Once a drag has started, every later event of the gesture is claimed, so the children do
        // not see it.
        if (action != MotionEvent.ACTION_DOWN && dragging) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                int activePointerIndex;
                // determine whether or not to start dragging
                if (activePointerId == -1 || (activePointerIndex = event.findPointerIndex(activePointerId)) == -1) {
                    break;
                }

                final float x = event.getX(activePointerIndex);
                final float y = event.getY(activePointerIndex);
                final float deltaTouchX = (lastTouchX - x);
                final float deltaTouchY = (lastTouchY - y);
                // Both deltas are measured from the down point. Example with slop 16: dx -40 and
                // dy 10 give a ratio of 0.25, below the slope, and 40 is over the slop, so the
                // horizontal flag is set. When both deltas are zero the ratio is NaN and neither
                // flag holds.
                final boolean shouldIgnoreHorizontalDrag = Math.abs(deltaTouchY / deltaTouchX) < angleSlope && Math.abs(deltaTouchX) > pagingTouchSlop;
                final boolean shouldIgnoreVerticalDrag = Math.abs(deltaTouchY / deltaTouchX) > angleSlope && Math.abs(deltaTouchY) > pagingTouchSlop;
                final Screen currentScreen = Screen.values()[this.currentScreen];
                boolean isLockDirection = false;
                // CENTRAL, LEFT and RIGHT start a drag only on a mainly horizontal move, and TOP
                // and BOTTOM only on a mainly vertical one, so a drag that begins here from
                // CENTRAL is always horizontal.
                switch (currentScreen) {
                    case CENTRAL:
                    case LEFT:
                    case RIGHT:
                        isLockDirection = shouldIgnoreHorizontalDrag;
                        break;
                    case TOP:
                    case BOTTOM:
                        isLockDirection = shouldIgnoreVerticalDrag;
                        break;
                    default:
                        isLockDirection = shouldIgnoreHorizontalDrag || shouldIgnoreVerticalDrag;
                        break;
                }

                if (isLockDirection) {
                    // walk down the touched views; a RecyclerView with a child under the finger keeps the event
                    boolean hasScrollableDescendant = false;
                    // The walk starts at the current screen's switcher and follows the child under
                    // the finger at each level. It stops at a leaf or where no child is hit, because
                    // null is not a ViewGroup.
                    View temp = getChildAt(currentScreen.ordinal());
                    while (true) {
                        if (temp instanceof RecyclerView && findChildAtPoint((ViewGroup) temp, event) != null) {
                            hasScrollableDescendant = true;
                            break;
                        }
                        if (!(temp instanceof ViewGroup)) {
                            break;
                        }
                        temp = findChildAtPoint((ViewGroup) temp, event);
                    }

                    // If a list has an item under the finger, it keeps the gesture. Otherwise the
                    // drag starts and its origin moves to this point, so the screen does not jump
                    // by the slop distance.
                    if (!hasScrollableDescendant) {
                        dragging = true;
                        lastTouchX = x;
                        lastTouchY = y;
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running scroll where it is, records the pointer that later
                // moves are read from, and hides the soft keyboard.
                scroller.abortAnimation();
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                activePointerId = event.getPointerId(0);
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // set the final screen
                settleScreen();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(event);
                break;
        }

        // A true result sends this event and the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!eventHandlingEnabled || !hasCurrentChildren()) {
            return false;
        }

        // let the gesture detector consume the event first
        if (gestureDetector.onTouchEvent(event)) {
            // When the detector handles the event, the drag ends and the pointer is forgotten, so
            // later moves fail the pointer check below and return false.
            dragging = false;
            activePointerId = -1;
            return true;
        }

        int deltaActivePointerIndex;
        // With no tracked pointer, as after a cancel, a settle or a detector hit, the event is
        // reported as not handled.
        if ((deltaActivePointerIndex = event.findPointerIndex(activePointerId)) == -1) {
            return false;
        }

        final Screen currentScreen = Screen.values()[this.currentScreen];
        final int action = event.getActionMasked();
        final float x = event.getX(deltaActivePointerIndex);
        final float y = event.getY(deltaActivePointerIndex);
        // The sign is the reverse of the one in onInterceptTouchEvent: positive means the finger
        // moved right or down from the drag origin.
        final float deltaTouchX = (x - lastTouchX);
        final float deltaTouchY = (y - lastTouchY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                activePointerId = event.getPointerId(0);
                break;

            // Cancel falls through into ACTION_UP, so both end in settleScreen, which also clears
            // the pointer.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    activePointerId = -1;
                }
            case MotionEvent.ACTION_UP:
                // set the final screen
                settleScreen();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(event);
                break;

            // On each screen, movement in one direction is cut to a third as resistance; for the
            // four outer screens that is the direction leading off the grid. Example on CENTRAL,
            // width 1080: the finger 90 px left gives an offset of -30 and scrollX 1110, while 90
            // px right gives scrollX 990.
            case MotionEvent.ACTION_MOVE:
                // handle drag operation
                switch (currentScreen) {
                    case CENTRAL:
                        dragHorizontal((deltaTouchX < 0) ? deltaTouchX / 3 : deltaTouchX);
                        break;
                    case LEFT:
                        dragHorizontal((deltaTouchX > 0) ? deltaTouchX / 3 : deltaTouchX);
                        break;
                    case RIGHT:
                        dragHorizontal((deltaTouchX < 0) ? deltaTouchX / 3 : deltaTouchX);
                        break;
                    case TOP:
                        dragVertical((deltaTouchY > 0) ? deltaTouchY / 3 : deltaTouchY);
                        break;
                    case BOTTOM:
                        dragVertical((deltaTouchY < 0) ? deltaTouchY / 3 : deltaTouchY);
                        break;
                }
                break;
        }
        return true;
    }

    /**
     * When the tracked finger lifts, tracking moves to index 1 if index 0 lifted, otherwise to
     * index 0. The drag origin is reset to that finger, so the scroll does not jump by the new
     * finger's distance from the old origin.
     */
    private void handlePointerUp(MotionEvent event) {
        final int pointerIndex = event.getActionIndex();
        final int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // this was our active pointer going up; choose a new
            // active pointer and adjust accordingly
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastTouchX = event.getX(newPointerIndex);
            lastTouchY = event.getY(newPointerIndex);
            activePointerId = event.getPointerId(newPointerIndex);
        }
    }

    public final Screen getCurrentScreen() {
        return Screen.values()[currentScreen];
    }

    /**
     * Ends the drag and picks the final screen from the scroll's distance to the current screen's
     * rest point, testing the horizontal axis first. Example, width 900: the threshold is 300 by
     * integer division, so on CENTRAL a scrollX of 1250 gives deltaX 350 and flipRight moves to
     * RIGHT, while 1100 snaps back.
     */
    private void settleScreen() {
        dragging = false;
        activePointerId = -1;

        // Each screen's rest point is its cell origin: column times width, row times height.
        int newX = getMeasuredWidth();
        int newY = getMeasuredHeight();
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();
        final Screen currentScreen = Screen.values()[this.currentScreen];
        switch (currentScreen) {
            case TOP:
                newX = measuredWidth;
                newY = 0;
                break;
            case BOTTOM:
                newX = measuredWidth;
                newY = 2 * measuredHeight;
                break;
            case LEFT:
                newX = 0;
                newY = measuredHeight;
                break;
            case RIGHT:
                newX = measuredWidth * 2;
                newY = measuredHeight;
                break;
            case CENTRAL:
                newX = measuredWidth;
                newY = measuredHeight;
                break;
        }
        final double deltaX = getScrollX() - newX;
        final double deltaY = getScrollY() - newY;
        if (Math.abs(deltaX) > measuredWidth / 3) {
            if (deltaX > 0) {
                flipRight();
            } else {
                flipLeft();
            }
        } else if (Math.abs(deltaY) > measuredHeight / 3) {
            if (deltaY > 0) {
                flipDown();
            } else {
                flipUp();
            }
        } else {
            animateToScreen(Screen.values()[this.currentScreen], 0);
        }
    }

    /**
     * Steps one cell up the vertical column; from any screen other than CENTRAL or BOTTOM it does
     * nothing.
     */
    private void flipUp() {
        if (currentScreen == Screen.CENTRAL.ordinal()) {
            animateToScreen(Screen.TOP, 0);
        } else {
            if (currentScreen == Screen.BOTTOM.ordinal()) {
                animateToScreen(Screen.CENTRAL, 0);
            }
        }
    }

    /**
     * Steps one cell down the vertical column; only CENTRAL and TOP have a target.
     */
    private void flipDown() {
        if (currentScreen == Screen.CENTRAL.ordinal()) {
            animateToScreen(Screen.BOTTOM, 0);
        } else {
            if (currentScreen == Screen.TOP.ordinal()) {
                animateToScreen(Screen.CENTRAL, 0);
            }
        }
    }

    /**
     * Steps toward the left cell of the row; only CENTRAL and RIGHT have a target.
     */
    private void flipLeft() {
        if (currentScreen == Screen.CENTRAL.ordinal()) {
            animateToScreen(Screen.LEFT, 0);
        } else {
            if (currentScreen == Screen.RIGHT.ordinal()) {
                animateToScreen(Screen.CENTRAL, 0);
            }
        }
    }

    /**
     * Steps toward the right cell of the row; only CENTRAL and LEFT have a target.
     */
    private void flipRight() {
        if (currentScreen == Screen.CENTRAL.ordinal()) {
            animateToScreen(Screen.RIGHT, 0);
        } else {
            if (currentScreen == Screen.LEFT.ordinal()) {
                animateToScreen(Screen.CENTRAL, 0);
            }
        }
    }

    /**
     * Runs during drawing: while the Scroller is active, each frame applies its position and asks
     * for another frame. After it ends, a pending target is committed once, because pendingScreen
     * is then reset to -1.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (pendingScreen != -1) {
            // entire scroller queue finished, reset pending screen and scroller
            currentScreen = pendingScreen;
            // flippedScreen is realigned with the committed screen, so the next animateToScreen
            // toward another screen counts as a new selection.
            flippedScreen = currentScreen;
            pendingScreen = -1;

            // A new target reports onScreenChanged; a snap back to the same screen reports
            // onScreenSettled instead.
            if (screenChanged) {
                if (screenListener != null) {
                    screenListener.onScreenChanged(Screen.values()[currentScreen]);
                }
                screenChanged = false;
            } else {
                if (screenListener != null) {
                    screenListener.onScreenSettled(Screen.values()[currentScreen]);
                }
            }

            // Cleared last, so the back key works again only after the move is committed.
            scrollPending = false;
        }
    }

    /**
     * A size change moves every cell's origin, so the scroll is re-snapped to the current screen
     * without animation.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setCurrentScreen(Screen.values()[currentScreen]);
    }

    /**
     * Each switcher is measured with the group's own specs, so it fills one grid cell the size of
     * the group.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // The first scroll to the current screen waits until measured sizes exist, because the
        // grid offsets are computed from them.
        if (needsInitialScroll) {
            setCurrentScreen(Screen.values()[currentScreen]);
            needsInitialScroll = false;
        }
    }

    /**
     * Places child i as Screen.values()[i] on the grid: TOP at the top middle, LEFT and RIGHT at
     * the middle sides, BOTTOM at the bottom middle and CENTRAL in the centre, with the corner
     * cells empty.
     */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            final View currentChild = getChildAt(i);
            final Screen viewScreen = Screen.values()[i];

            switch (viewScreen) {
                case TOP:
                    currentChild.layout(measuredWidth, 0, measuredWidth * 2, measuredHeight);
                    break;
                case LEFT:
                    currentChild.layout(0, measuredHeight, measuredWidth, measuredHeight * 2);
                    break;
                case RIGHT:
                    currentChild.layout(measuredWidth * 2, measuredHeight, measuredWidth * 3, measuredHeight * 2);
                    break;
                case BOTTOM:
                    currentChild.layout(measuredWidth, measuredHeight * 2, measuredWidth * 2, measuredHeight * 3);
                    break;
                case CENTRAL:
                    currentChild.layout(measuredWidth, measuredHeight, measuredWidth * 2, measuredHeight * 2);
                    break;
            }
        }
    }

    /**
     * Focus goes to the screen being animated to, or else to the current one, with the index
     * clamped to the last child. The result is false whatever the child answers.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        int focusableScreen;
        if (pendingScreen != -1) {
            focusableScreen = pendingScreen;
        } else {
            focusableScreen = currentScreen;
        }
        if (focusableScreen >= getChildCount()) {
            focusableScreen = getChildCount() - 1;
        }

        if (getChildAt(focusableScreen) != null) {
            getChildAt(focusableScreen).requestFocus(direction, previouslyFocusedRect);
        }
        return false;
    }

    /**
     * Every scroll, including animation frames and drags, marks a scroll as pending. When a
     * listener is set, it also reports progress toward the neighbour in the direction of travel.
     */
    @Override
    public void scrollTo(final int x, final int y) {
        super.scrollTo(x, y);
        scrollPending = true;

        if (screenListener != null) {
            final int measuredWidth = getMeasuredWidth();
            final int measuredHeight = getMeasuredHeight();
            Screen newScreen = null;
            float positionOffset = 0;

            int newX = measuredWidth;
            int newY = measuredHeight;
            final Screen currentScreen = Screen.values()[this.currentScreen];
            switch (currentScreen) {
                case TOP:
                    newX = measuredWidth;
                    newY = 0;
                    break;
                case BOTTOM:
                    newX = measuredWidth;
                    newY = 2 * measuredHeight;
                    break;
                case LEFT:
                    newX = 0;
                    newY = measuredHeight;
                    break;
                case RIGHT:
                    newX = measuredWidth * 2;
                    newY = measuredHeight;
                    break;
                case CENTRAL:
                    newX = measuredWidth;
                    newY = measuredHeight;
                    break;
            }
            // The horizontal offset is tested before the vertical one. Example on CENTRAL, width
            // 1000: x 1250 gives deltaX 250, target RIGHT and offset 0.25. A move with no
            // neighbour that way, such as further right from RIGHT, reports nothing.
            final double deltaX = x - newX;
            final double deltaY = y - newY;
            if (deltaX > 0) {
                if (currentScreen == Screen.LEFT) {
                    newScreen = Screen.CENTRAL;
                } else if (currentScreen == Screen.CENTRAL) {
                    newScreen = Screen.RIGHT;
                }
                positionOffset = (float)Math.abs(deltaX) / measuredWidth;
            } else if (deltaX < 0) {
                if (currentScreen == Screen.RIGHT) {
                    newScreen = Screen.CENTRAL;
                } else if (currentScreen == Screen.CENTRAL) {
                    newScreen = Screen.LEFT;
                }
                positionOffset = (float)Math.abs(deltaX) / measuredWidth;
            } else if (deltaY > 0) {
                if (currentScreen == Screen.TOP) {
                    newScreen = Screen.CENTRAL;
                } else if (currentScreen == Screen.CENTRAL) {
                    newScreen = Screen.BOTTOM;
                }
                positionOffset = (float)Math.abs(deltaY) / measuredHeight;
            } else if (deltaY < 0) {
                if (currentScreen == Screen.BOTTOM) {
                    newScreen = Screen.CENTRAL;
                } else if (currentScreen == Screen.CENTRAL) {
                    newScreen = Screen.TOP;
                }
                positionOffset = (float)Math.abs(deltaY) / measuredHeight;
            }

            if (newScreen != null) {
                screenListener.onScreenScrolled(currentScreen, newScreen, positionOffset);
            }
        }
    }

    /**
     * Scrolls the newly focused view into view on screen.
     */
    @Override
    public void requestChildFocus(final View child, final View focused) {
        super.requestChildFocus(child, focused);
        if (focused != null) {
            final Rect focusedRect = new Rect();
            focused.getDrawingRect(focusedRect);
            focused.requestRectangleOnScreen(focusedRect);
        }
    }

    /**
     * Offers the current screen's focusables plus those of the one neighbour in the requested
     * direction, so focus search can cross to it; directions without a neighbour add only the
     * current screen.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction) {
        getChildAt(currentScreen).addFocusables(views, direction);
        switch (direction) {
            case View.FOCUS_RIGHT:
                if (currentScreen == Screen.CENTRAL.ordinal()) {
                    rightSwitcher.addFocusables(views, direction);
                } else if (currentScreen == Screen.LEFT.ordinal()) {
                    centralSwitcher.addFocusables(views, direction);
                }
                break;
            case View.FOCUS_LEFT:
                if (currentScreen == Screen.CENTRAL.ordinal()) {
                    leftSwitcher.addFocusables(views, direction);
                } else if (currentScreen == Screen.RIGHT.ordinal()) {
                    centralSwitcher.addFocusables(views, direction);
                }
                break;
            case View.FOCUS_UP:
                if (currentScreen == Screen.CENTRAL.ordinal()) {
                    topSwitcher.addFocusables(views, direction);
                } else if (currentScreen == Screen.BOTTOM.ordinal()) {
                    centralSwitcher.addFocusables(views, direction);
                }
                break;
            case View.FOCUS_DOWN:
                if (currentScreen == Screen.CENTRAL.ordinal()) {
                    bottomSwitcher.addFocusables(views, direction);
                } else if (currentScreen == Screen.TOP.ordinal()) {
                    centralSwitcher.addFocusables(views, direction);
                }
                break;
        }
    }

    /**
     * Moves are allowed only within the vertical column or the horizontal row. LEFT or RIGHT to
     * TOP or BOTTOM, and the reverse, are rejected, as are targets past the enum.
     */
    private static boolean isValidTransition(final int currentScreen, final int targetScreen) {
        if (targetScreen >= Screen.values().length) {
            return false;
        }
        if ((currentScreen == Screen.LEFT.ordinal() || currentScreen == Screen.RIGHT.ordinal())
                && (targetScreen == Screen.TOP.ordinal() || targetScreen == Screen.BOTTOM.ordinal())
                || (currentScreen == Screen.TOP.ordinal() || currentScreen == Screen.BOTTOM.ordinal())
                && (targetScreen == Screen.LEFT.ordinal() || targetScreen == Screen.RIGHT.ordinal())) {
            return false;
        }
        return true;
    }

    /**
     * Targets come from the measured sizes, so these must already exist. A rejected transition
     * changes nothing. Otherwise the call notifies selection of a new target, records it as
     * pending, drops focus from the screen being left and starts the Scroller; computeScroll
     * finishes the move.
     */
    public final void animateToScreen(final Screen targetScreen, final float velocity) {
        if (!isValidTransition(currentScreen, targetScreen.ordinal())) {
            return;
        }

        final boolean newChild = (targetScreen.ordinal() != currentScreen);
        // update the flipped screen
        if (flippedScreen != targetScreen.ordinal()) {
            flippedScreen = targetScreen.ordinal();
            if (screenListener != null) {
                screenListener.onScreenSelected(targetScreen);
            }
            screenChanged = true;
        }
        // update the pending screen
        pendingScreen = targetScreen.ordinal();
        final View currentlyFocused = getFocusedChild();
        // Focus is cleared only when leaving the current screen, so a snap back keeps it.
        if (currentlyFocused != null && newChild && currentlyFocused == getChildAt(currentScreen)) {
            currentlyFocused.clearFocus();
        }

        // animate
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();
        int newX = measuredWidth;
        int newY = measuredHeight;
        switch (targetScreen) {
            case TOP:
                newX = measuredWidth;
                newY = 0;
                break;
            case BOTTOM:
                newX = measuredWidth;
                newY = 2 * measuredHeight;
                break;
            case LEFT:
                newX = 0;
                newY = measuredHeight;
                break;
            case RIGHT:
                newX = measuredWidth * 2;
                newY = measuredHeight;
                break;
            case CENTRAL:
                newX = measuredWidth;
                newY = measuredHeight;
                break;
        }
        final int startX = getScrollX();
        final int startY = getScrollY();
        int duration;
        final int xdiff = newX - startX;
        final int ydiff = newY - startY;
        // The duration follows the axis with the larger remaining distance, and each axis has its
        // own limits.
        final int distance = Math.max(Math.abs(xdiff), Math.abs(ydiff));

        if (Math.abs(xdiff) > Math.abs(ydiff)) {
            duration = computeHorizontalDuration(distance, velocity);
        } else {
            duration = computeVerticalDuration(distance, velocity);
        }
        // startScroll only sets up the animation; the invalidate leads to computeScroll being
        // called on the next draw.
        scroller.startScroll(getScrollX(), getScrollY(), newX - startX, newY - startY, duration);

        invalidate();
    }

    /**
     * Zero distance gives 0, and zero velocity gives a fixed 600 ms. Otherwise a sine of the
     * distance ratio scales half the width, and four times the time to cover that at the given
     * speed is clamped to 300 to 600 ms. Example, width 1000 and distance 500: the ratio is 0.5,
     * the sine is 0 and distance1 is 500; at velocity 5000 the raw value is 4 x 100 = 400 ms.
     */
    private int computeHorizontalDuration(int distance, float velocity) {
        if (distance == 0) {
            return 0;
        }
        if (velocity == 0) {
            return 600;
        }

        int duration;

        final int width = getWidth();
        final int halfWidth = width / 2;
        final float distanceRatio = Math.min(1f, 1.0f * Math.abs(distance) / width);
        final float distanceInfluenceForSnapDuration = FloatMath.sin((float) ((distanceRatio - 0.5f) * 0.4712389167638204));
        final float distance1 = halfWidth + halfWidth * distanceInfluenceForSnapDuration;

        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance1 / velocity));
        } else {
            duration = 0;
        }

        // Flip the screen based on a fixed saturating duration
        duration = Math.max(300, duration);
        duration = Math.min(600, duration);
        return duration;
    }

    /**
     * Uses the same scheme over the height, but zero velocity gives 400 ms and the result is
     * clamped to 300 to 400 ms, so vertical flips never take longer than 400 ms.
     */
    private int computeVerticalDuration(int distance, float velocity) {
        if (distance == 0) {
            return 0;
        }
        if (velocity == 0) {
            return 400;
        }

        int duration;

        final int height = getHeight();
        final int halfHeight = height / 2;
        final float distanceRatio = Math.min(1f, 1.0f * Math.abs(distance) / height);
        final float distanceInfluenceForSnapDuration = FloatMath.sin((float) ((distanceRatio - 0.5f) * 0.4712389167638204));
        final float distance1 = halfHeight + halfHeight * distanceInfluenceForSnapDuration;

        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance1 / velocity));
        } else {
            duration = 0;
        }

        duration = Math.max(300, duration);
        duration = Math.min(400, duration);
        return duration;
    }

    /**
     * Changes the screen of the view flipper without animating the flip transition.
     */
    public final void setCurrentScreen(Screen screen) {
        currentScreen = screen.ordinal();
        flippedScreen = currentScreen;
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();
        int newX = measuredWidth;
        int newY = measuredHeight;
        switch (screen) {
            case TOP:
                newX = measuredWidth;
                newY = 0;
                break;
            case BOTTOM:
                newX = measuredWidth;
                newY = 2 * measuredHeight;
                break;
            case LEFT:
                newX = 0;
                newY = measuredHeight;
                break;
            case RIGHT:
                newX = measuredWidth * 2;
                newY = measuredHeight;
                break;
            case CENTRAL:
                newX = measuredWidth;
                newY = measuredHeight;
                break;
        }
        // Before measurement both sizes are 0 and every screen maps to 0,0, which is why onMeasure
        // repeats this call once sizes exist. scrollTo sets scrollPending, and it is cleared right
        // away because no animation follows.
        scrollTo(newX, newY);
        scrollPending = false;
    }

    /**
     * Sets the scroll to the TOP, BOTTOM or CENTRAL rest point minus the offset and does nothing
     * on LEFT or RIGHT; a positive offset, finger down, reveals content above.
     */
    public final void dragVertical(final float touchOffsetY) {
        if (currentScreen == Screen.LEFT.ordinal() || currentScreen == Screen.RIGHT.ordinal()) {
            return;
        }
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();
        final Screen currentScreen = Screen.values()[this.currentScreen];
        int newX = measuredWidth;
        int newY = measuredHeight;
        switch (currentScreen) {
            case TOP:
                newX = measuredWidth;
                newY = 0;
                break;
            case BOTTOM:
                newX = measuredWidth;
                newY = 2 * measuredHeight;
                break;
        }
        scrollTo(newX, (int)(newY - touchOffsetY));
    }

    /**
     * The horizontal counterpart: it is ignored on TOP and BOTTOM, and scrollX becomes the rest
     * point minus the offset, so a finger moving right reveals the cell to the left.
     */
    public final void dragHorizontal(final float touchOffsetX) {
        if (currentScreen == Screen.TOP.ordinal() || currentScreen == Screen.BOTTOM.ordinal()) {
            return;
        }
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();
        final Screen currentScreen = Screen.values()[this.currentScreen];
        int newX = measuredWidth;
        int newY = measuredHeight;
        switch (currentScreen) {
            case LEFT:
                newX = 0;
                newY = measuredHeight;
                break;
            case RIGHT:
                newX = measuredWidth * 2;
                newY = measuredHeight;
                break;
        }
        scrollTo((int)(newX - touchOffsetX), newY);
    }

    /**
     * Carries the current screen ordinal across recreation; -1 means none was saved.
     */
    public static class SavedState extends BaseSavedState {
        int savedScreen = -1;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * The marker argument is not read; this reads the same fields as the private Parcel
         * constructor.
         */
        public SavedState(Parcel in, byte marker) {
            this(in);
        }

        /**
         * Reads the ordinal after the superclass state, the same order in which writeToParcel
         * writes them.
         */
        private SavedState(Parcel in) {
            super(in);
            savedScreen = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedScreen);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }

    /**
     * Saves only currentScreen; a screen still being animated to is not stored.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        final SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.savedScreen = currentScreen;
        return ss;
    }

    /**
     * The state must be a SavedState for the cast to succeed. Only currentScreen is restored here;
     * the scroll position is not touched.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (ss.savedScreen != -1) {
            currentScreen = ss.savedScreen;
        }
    }

    /**
     * Callback order for an animated move: onScreenSelected when a new target is chosen,
     * onScreenScrolled on each scroll step, then onScreenChanged, or onScreenSettled for a snap
     * back, when the animation ends.
     */
    public interface OnScreenChangeListener {
        public void onScreenSelected(Screen screen);

        public void onScreenChanged(Screen newScreen);

        public void onScreenScrolled(Screen fromScreen, Screen toScreen, float positionOffset);

        public void onScreenSettled(Screen newScreen);
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        screenListener = listener;
    }

    /**
     * Returns the top card for the screen, or null when its stack is empty.
     */
    public final FlipCard peekFlipCard(Screen screen) {
        Stack<FlipCard> stack = screenStacks.get(screen.ordinal());
        return (stack != null && !stack.isEmpty()) ? stack.peek() : null;
    }

    /**
     * Non-central screens get a bottom padding of NavigationBarHeight.getHeight(). An empty
     * current frame takes the view directly. A different view either goes into the hidden frame,
     * after which showNext fades between them, or replaces the current frame's content without
     * animation. The same view leaves things as they are, and null empties the current frame.
     */
    public void setFlipView(Screen screen, View view, boolean shouldFlipView) {
        ViewSwitcher viewSwitcher;
        switch (screen) {
            case LEFT:
                viewSwitcher = leftSwitcher;
                break;
            case RIGHT:
                viewSwitcher = rightSwitcher;
                break;
            case TOP:
                viewSwitcher = topSwitcher;
                break;
            case BOTTOM:
                viewSwitcher = bottomSwitcher;
                break;
            default:
                viewSwitcher = centralSwitcher;
                break;
        }

        if (viewSwitcher != centralSwitcher) {
            viewSwitcher.setPadding(0, 0, 0, NavigationBarHeight.getHeight());
        }

        FrameLayout viewGroup = (FrameLayout)viewSwitcher.getCurrentView();
        FrameLayout nextViewGroup = (FrameLayout)viewSwitcher.getNextView();

        if (view != null) {
            if (viewGroup.getChildCount() <= 0) {
                viewGroup.addView(view);
            } else if (viewGroup.getChildAt(0) != view) {
                nextViewGroup.removeAllViews();
                if (shouldFlipView) {
                    nextViewGroup.addView(view);
                    viewSwitcher.showNext();
                } else {
                    viewGroup.removeAllViews();
                    viewGroup.addView(view);
                }
            }
        } else {
            viewGroup.removeAllViews();
        }
    }

    /**
     * CENTRAL has no card history and is ignored. A new card clears the stack and is shown without
     * animation; any other card is pushed on top and shown with the fade, and an Operation card's
     * runnable is posted to run later. flipCard must be non-null, since its view is read.
     */
    public void setFlipCard(Screen screen, FlipCard flipCard, boolean isNewCard) {
        if (screen == Screen.CENTRAL) {
            return;
        }
        if (isNewCard) {
            screenStacks.get(screen.ordinal()).clear();
        } else {
            if (flipCard != null && flipCard.getType() == FlipCard.Type.Operation && flipCard.getRunnable() != null) {
                post(flipCard.getRunnable());
            }
        }
        screenStacks.get(screen.ordinal()).add(flipCard);
        setFlipView(screen, flipCard.getView(), !isNewCard);
    }

    /**
     * Pops back to the previous card on the current screen with a fade. With one card or none,
     * which includes CENTRAL, whose stack stays empty, it posts a ResetRunnable for this view
     * instead.
     */
    public final void goBack() {
        Stack<FlipCard> stack = screenStacks.get(currentScreen);
        if (stack != null && stack.size() > 1) {
            stack.pop();
            final FlipCard flipCard = stack.peek();
            setFlipView(Screen.values()[currentScreen], flipCard.getView(), true);
        } else {
            post(new ResetRunnable(this));
        }
    }

    /**
     * Back is handled only when events are enabled and no scroll is pending, and the event is
     * still passed to the superclass either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (eventHandlingEnabled && !scrollPending && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Converts the event's raw screen position into parent coordinates using the parent's position
     * on screen. It then returns the first child, in index order, whose hit rectangle contains
     * that point, or null if none does.
     */
    private View findChildAtPoint(ViewGroup parent, MotionEvent ev) {
        int[] location2d = new int[2];
        parent.getLocationOnScreen(location2d);
        int x = (int)ev.getRawX() - location2d[0];
        int y = (int)ev.getRawY() - location2d[1];
        hitRect.setEmpty();
        int childrenCount = parent.getChildCount();
        View child = null;
        for (int i = 0; i < childrenCount; i++) {
            final View itemView = parent.getChildAt(i);
            itemView.getHitRect(hitRect);
            if (hitRect.contains(x, y)) {
                child = itemView;
                break;
            }
        }
        return child;
    }

}
