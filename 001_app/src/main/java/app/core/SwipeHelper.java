package app.core;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.brarofen.roshan.R;

/**
 * Drives a one-axis swipe for one touched child at a time: it intercepts once the finger passes
 * the paging slop, moves the target view with the finger, and on release either animates the view
 * off or snaps it back to translation 0.
 */
public class SwipeHelper {
    /**
     * These dp values are multiplied by mDensityScale where they are used, so at density 2 the
     * escape speed is 200 px/s.
     */
    private float SWIPE_ESCAPE_VELOCITY = 100f; // dp/sec
    private int DEFAULT_ESCAPE_ANIMATION_DURATION = 200; // ms
    private int MAX_ESCAPE_ANIMATION_DURATION = 400; // ms
    private int MAX_DISMISS_VELOCITY = 2000; // dp/sec

    /**
     * Bounds of the swipe progress in getSwipeAlphaProgress, so the progress stays within 0..1.
     */
    private float mMinAlpha = 0f;
    private float mMaxAlpha = 1f;

    /**
     * Lowest alpha a dismissable view fades to while it is swiped.
     */
    private float mAlphaFactor = 0.5f;

    private static final LinearInterpolator sLinearInterpolator = new LinearInterpolator();

    private Handler mHandler;
    private float mDensityScale;
    private float mPagingTouchSlop;
    private int mFalsingThresholdPx;
    private long mLongPressTimeout;

    // 0 swipes horizontally, 1 swipes vertically.
    private int mSwipeDirection;
    private VelocityTracker mVelocityTracker;

    private float mInitialTouchPos;
    private boolean mDragging;
    private boolean mFalsingThresholdPassed;
    /**
     * Package-private so LongPressRunnable can read the touched view and mark the long press as
     * sent.
     */
    View mCurrView;
    boolean mLongPressSent;
    /**
     * Reused buffer for getLocationOnScreen, so no array is allocated per long press.
     */
    final int[] mTmpLoc = new int[2];
    private Runnable mWatchLongPress;
    private View mAnimatingView;
    private final Interpolator mInterpolator;
    private int mSpacingPx;
    /**
     * Taken once per ACTION_DOWN and used for every fade update of that gesture.
     */
    private boolean mCanCurrViewBeDimissed;

    SwipeCallback mCallback;
    OnLongPressListener mLongPressListener;

    /**
     * Callback to notify when long press.
     */
    public interface OnLongPressListener {
        /**
         * Called when the item is long pressed.
         *
         * @param v    The view that was long pressed.
         * @param rawX pressed point's x coordinate relative to the view on screen.
         * @param rawY pressed point's y coordinate relative to the view on screen.
         * @return the listener's result.
         */
        boolean onLongPress(View v, int rawX, int rawY);
    }

    /**
     * Callback to notify when drag happen.
     */
    public interface SwipeCallback {
        /**
         * Called when the drag is about to get started.
         *
         * @param v the swiped view.
         */
        void onBeginSwipe(View v);

        /**
         * Called when the drag is released and the view snaps back.
         *
         * @param v the swiped view.
         */
        void onBeginSnapBack(View v);

        /**
         * Called upon snap back animation end.
         *
         * @param v the swiped view.
         */
        void onSnapBackEnd(View v);

        /**
         * Returns true if a swipe may only dismiss the view after passing the falsing threshold.
         *
         * @return true to require the falsing threshold before dismissing.
         */
        boolean isSwipeEnabled();

        /**
         * Returns true if the view can be swiped away.
         *
         * @param view the view.
         * @return true if the view can be swiped away, false otherwise.
         */
        boolean canSwipeView(View view);

        /**
         * Returns the view that will be swiped in response to the gesture.
         *
         * @param v the view.
         * @return the child view that will be swiped in response to the gesture.
         */
        View getTargetView(View v);

        /**
         * Returns the view the touch event did hit.
         *
         * @param ev the motion event.
         * @return child view that responds to touch events.
         */
        View findViewAt(MotionEvent ev);

        /**
         * Called when the dismiss animation ends.
         *
         * @param v         the swiped view.
         * @param direction 1 if the view left towards the positive side, 0 otherwise.
         */
        void onChildDismissed(View v, int direction);

        /**
         * Called when the swipe progress on the view changes
         *
         * @param v             the swiped view.
         * @param canBeDismissed if the swipe will result in the view getting dismissed.
         * @param totalWidth    the swipe progress as a fraction of the view size.
         * @return true if the alpha update was handled, false to use default handling.
         */
        boolean onFadeUpdate(View v, boolean canBeDismissed, float totalWidth);

        /**
         * Returns the factor the falsing threshold is scaled by.
         *
         * @return the falsing threshold factor.
         */
        float getAlphaFadeFraction();
    }

    public SwipeHelper(int swipeDirection, SwipeCallback callback, Context context) {
        mCallback = callback;
        mHandler = new Handler();
        mSwipeDirection = swipeDirection;
        mVelocityTracker = VelocityTracker.obtain();
        mDensityScale = context.getResources().getDisplayMetrics().density;
        mPagingTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();

        // Waits longer than the system long-press timeout, so a slow drag can still pass the slop
        // first; a 500 ms system value gives 750 ms.
        mLongPressTimeout = (long) (ViewConfiguration.getLongPressTimeout() * 1.5f); // extra long press

        mInterpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.accelerate_decelerate);

        // Pixel base of the falsing threshold; getFalsingThreshold scales it by the callback's
        // factor.
        mFalsingThresholdPx = context.getResources().getDimensionPixelSize(R.dimen.swipe_helper_falsing_threshold);
    }

    public void setLongPressListener(OnLongPressListener listener) {
        mLongPressListener = listener;
    }

    public void setDensityScale(float densityScale) {
        mDensityScale = densityScale;
    }

    public void setPagingTouchSlop(float pagingTouchSlop) {
        mPagingTouchSlop = pagingTouchSlop;
    }

    private float getPos(MotionEvent ev) {
        return mSwipeDirection == 0 ? ev.getX() : ev.getY();
    }

    private float getTranslation(View v) {
        return mSwipeDirection == 0 ? v.getTranslationX() : v.getTranslationY();
    }

    private float getVelocity(VelocityTracker vt) {
        return mSwipeDirection == 0 ? vt.getXVelocity()
                : vt.getYVelocity();
    }

    private ObjectAnimator createTranslationAnimation(View v, float newPos) {
        return ObjectAnimator.ofFloat(v,
                mSwipeDirection == 0 ? "translationX" : "translationY", newPos);
    }

    private float getPerpendicularVelocity(VelocityTracker vt) {
        return mSwipeDirection == 0 ? vt.getYVelocity()
                : vt.getXVelocity();
    }

    private void setTranslation(View v, float translate) {
        if (mSwipeDirection == 0) {
            v.setTranslationX(translate);
        } else {
            v.setTranslationY(translate);
        }
    }

    public void setSpacingPx(int spacingPx) {
        mSpacingPx = spacingPx;
    }

    private float getSize(View v) {
        // The spacing is added so a dismissed view also clears the gap to its neighbour; a 300 px
        // wide view with 20 px spacing gives 320.
        return mSwipeDirection == 0 ? v.getMeasuredWidth() + mSpacingPx : v.getMeasuredHeight() + mSpacingPx;
    }

    private float getSwipeAlphaProgress(View v) {
        final float size = getSize(v);
        final float result = Math.abs(getTranslation(v) / size);
        // The progress is clamped to mMinAlpha..mMaxAlpha; a translation of -160 on a size of 320
        // gives 0.5.
        return Math.min(Math.max(mMinAlpha, result), mMaxAlpha);
    }

    void updateFade(final View v, final boolean canBeDismissed) {
        float askedAlpha = getSwipeAlphaProgress(v);
        // The callback may take over the fade. The default fade runs only when it declines and the
        // view can be dismissed, but the parents are invalidated in every case.
        if (!mCallback.onFadeUpdate(v, canBeDismissed, askedAlpha) && canBeDismissed) {
            // A hardware layer is kept only while the view is partly faded and dropped at progress
            // 0 or 1.
            if (askedAlpha != 0 && askedAlpha != 1) {
                v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                v.setLayerType(View.LAYER_TYPE_NONE, null);
            }
            // Alpha never drops below mAlphaFactor; a progress of 0.8 would give 0.2, so the alpha
            // becomes 0.5.
            v.setAlpha(Math.max(mAlphaFactor,
                    1 - getSwipeAlphaProgress(v)));
        }
        invalidateParents(v);
    }

    public static void invalidateParents(View v) {
        // The rect uses the view's bounds in its parent's coordinates, so the ancestors can be
        // invalidated over the area the view covers.
        invalidateParentsInRect(v, new RectF(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
    }

    public static void invalidateParentsInRect(View v, RectF rect) {
        // The walk stops at the first parent that is not a View.
        while (v.getParent() != null && v.getParent() instanceof View) {
            v = (View) v.getParent();
            v.getMatrix().mapRect(rect);
            // The edges are floored and ceiled so that fractional bounds left by the matrices stay
            // inside the dirty area.
            v.invalidate((int) Math.floor(rect.left),
                    (int) Math.floor(rect.top),
                    (int) Math.ceil(rect.right),
                    (int) Math.ceil(rect.bottom));
        }
    }

    /**
     * Clearing the field makes the next ACTION_DOWN build a new runnable that holds its own down
     * event.
     */
    public void cancelLongPress() {
        if (mWatchLongPress != null) {
            mHandler.removeCallbacks(mWatchLongPress);
            mWatchLongPress = null;
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mFalsingThresholdPassed = false;
                mDragging = false;
                mLongPressSent = false;
                mCurrView = mCallback.findViewAt(ev);
                mVelocityTracker.clear();
                if (mCurrView != null) {
                    mAnimatingView = mCallback.getTargetView(mCurrView);
                    mCanCurrViewBeDimissed = mCallback.canSwipeView(mCurrView);
                    mVelocityTracker.addMovement(ev);
                    mInitialTouchPos = getPos(ev);

                    if (mLongPressListener != null) { // register long click timer
                        // A runnable that is still set is posted again as it is, and it keeps the
                        // down event it was created with.
                        if (mWatchLongPress == null) {
                            mWatchLongPress = new LongPressRunnable(this, ev);
                        }
                        mHandler.postDelayed(mWatchLongPress, mLongPressTimeout);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Read before the reset so that an UP or CANCEL ending a drag or long press is
                // still consumed.
                boolean captured = (mDragging || mLongPressSent);
                mDragging = false;
                mCurrView = null;
                mAnimatingView = null;
                mLongPressSent = false;
                cancelLongPress();
                if (captured) {
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Once a long press has fired, moves no longer start a drag.
                if (mCurrView != null && !mLongPressSent) {
                    mVelocityTracker.addMovement(ev);
                    final float pos = getPos(ev);
                    final float delta = pos - mInitialTouchPos;
                    if (Math.abs(delta) > mPagingTouchSlop) {
                        mCallback.onBeginSwipe(mCurrView);
                        mDragging = true;
                        // Rebasing on the current translation stops the view from jumping by the
                        // slop distance. It also lets a view that is already offset continue from
                        // that offset: a finger at 130 with translation 20 gives a base of 110.
                        mInitialTouchPos = getPos(ev) - getTranslation(mAnimatingView);
                        cancelLongPress();
                    }
                }
                break;
            }
        }
        // A true result makes the parent take over the gesture from its children.
        return mDragging || mLongPressSent;
    }

    public void dismissChild(final View v, float velocity) {
        // A last argument of -1 keeps the "last argument 0" rule from forcing the negative side,
        // and a duration of 0 asks for a computed duration.
        animateDismissChild(v, velocity, null /* endAction */, 0 /* delay */,
                false /* isDismissAll */, 0, -1);
    }

    public void animateDismissChild(final View v, float velocity, final Runnable endAction,
                                    long delay, final boolean isDismissAll,
                                    long duration, int duractionDelta) {
        final View animView = mCallback.getTargetView(v);
        final boolean canAnimViewBeDismissed = mCallback.canSwipeView(v);
        float newPos;

        // Without velocity, a last argument of 0, a negative translation or a vertical
        // swipe at rest sends the view off towards the negative side.
        if (velocity < 0
                || (velocity == 0 && duractionDelta == 0)
                || (velocity == 0 && getTranslation(animView) < 0)
                || (velocity == 0 && getTranslation(animView) == 0
                        && mSwipeDirection == 1)) {
            newPos = -getSize(animView);
        } else {
            newPos = getSize(animView);
        }
        // 1 means the view leaves towards the positive side and 0 towards the negative side, as
        // onChildDismissed reports it.
        final int dismissDirection = newPos > 0 ? 1 : 0;

        // A duration of 0 means the time needed to cover the remaining distance at the release
        // speed, capped at 400 ms. From translation 120 to 320 at 1000 px/s this gives 200 ms.
        // Without velocity it is 200 ms.
        if (duration == 0) {
            duration = MAX_ESCAPE_ANIMATION_DURATION;
            if (velocity != 0) {
                duration = Math.min(duration,
                        (int) (Math.abs(newPos - getTranslation(animView))
                                * 1000f / Math.abs(velocity)));
            } else {
                duration = DEFAULT_ESCAPE_ANIMATION_DURATION;
            }
        }

        // The layer is removed again in DismissAnimatorListener when the animation ends.
        animView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ObjectAnimator anim = createTranslationAnimation(animView, newPos);
        // Dismiss-all uses the accelerate-decelerate curve; a single swipe stays linear to carry
        // on the finger's speed.
        if (isDismissAll) {
            anim.setInterpolator(mInterpolator);
        } else {
            anim.setInterpolator(sLinearInterpolator);
        }
        anim.setDuration(duration);
        if (delay > 0) anim.setStartDelay(delay);

        // The listener reports v, the swiped view, while the animation moves its target view.
        anim.addListener(new DismissAnimatorListener(this, v, dismissDirection, endAction, animView));
        anim.addUpdateListener(new TranslationUpdateListener(this, animView, canAnimViewBeDismissed));
        anim.start();
    }

    /**
     * The snap back takes a fixed 150 ms whatever the velocity, and canSwipeView is asked about
     * the target view here.
     */
    public void snapBack(final View v, float velocity) {
        final View animView = mCallback.getTargetView(v);
        final boolean canAnimViewBeDismissed = mCallback.canSwipeView(animView);
        ObjectAnimator anim = createTranslationAnimation(animView, 0);
        anim.setDuration(150);
        anim.addUpdateListener(new SnapBackUpdateListener(this,
                animView, canAnimViewBeDismissed));
        anim.addListener(new SnapBackAnimatorListener(this,
                animView, canAnimViewBeDismissed));
        anim.start();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // After a long press every event of the gesture is consumed.
        if (mLongPressSent) {
            return true;
        }
        if (!mDragging) {
            // Before a drag starts, events go through the intercept logic so a drag can begin
            // here. True is returned while a child is hit, so the rest of the stream keeps
            // arriving.
            if (mCallback.findViewAt(ev) != null) {
                onInterceptTouchEvent(ev);
                return true;
            }
            cancelLongPress();
            return false;
        }

        mVelocityTracker.addMovement(ev);
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE: {
                if (mCurrView != null) {
                    float delta = getPos(ev) - mInitialTouchPos;
                    float absDelta = Math.abs(delta);
                    // Once passed, the threshold stays passed until the next ACTION_DOWN resets
                    // it.
                    if (absDelta >= getFalsingThreshold()) {
                        mFalsingThresholdPassed = true;
                    }

                    // Views that can't be swiped away only follow the finger with damped resistance
                    if (!mCallback.canSwipeView(mCurrView)) {
                        float size = getSize(mAnimatingView);
                        // The offset is capped at 15% of the size and eased by a sine curve. With
                        // a size of 320, a delta of 160 moves the view about 33.9 px, and a delta
                        // of 320 or more holds it at 48.
                        float scale = 0.15f * size;
                        if (absDelta >= size) {
                            delta = delta > 0 ? scale : -scale;
                        } else {
                            delta = scale * (float) Math.sin(delta / size * (Math.PI / 2));
                        }
                    }

                    setTranslation(mAnimatingView, delta);
                    updateFade(mAnimatingView, mCanCurrViewBeDimissed);
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mCurrView != null) {
                    // The limits are converted to px/s; at density 2 the cap is 4000 and the
                    // escape speed 200.
                    float maxVelocity = MAX_DISMISS_VELOCITY * mDensityScale;
                    mVelocityTracker.computeCurrentVelocity(1000, maxVelocity);
                    float escapeVelocity = SWIPE_ESCAPE_VELOCITY * mDensityScale;
                    float velocity = getVelocity(mVelocityTracker);
                    float perpendicularVelocity = getPerpendicularVelocity(mVelocityTracker);
                    // Despite the name, the threshold is 40% of the size: more than 128 px for a
                    // size of 320.
                    boolean hasJustPassedHalf = Math.abs(getTranslation(mAnimatingView)) > getSize(mAnimatingView) * 0.4;
                    // A fling counts only if it is faster than the escape speed, faster along the
                    // swipe axis than across it, and heading the way the view is already offset.
                    boolean swipedFastEnough = (Math.abs(velocity) > escapeVelocity)
                            && (Math.abs(velocity) > Math.abs(perpendicularVelocity))
                            && (velocity > 0) == (getTranslation(mAnimatingView) > 0);

                    // wait for the falsing threshold if isSwipeEnabled() is turned on
                    boolean waitForFalsing = mCallback.isSwipeEnabled() && !mFalsingThresholdPassed;

                    // A CANCEL always snaps back, even past the threshold.
                    boolean dismissable = mCallback.canSwipeView(mCurrView) && !waitForFalsing
                            && (swipedFastEnough || hasJustPassedHalf)
                            && ev.getActionMasked() == MotionEvent.ACTION_UP;
                    if (dismissable) {
                        // A dismissal by distance alone passes velocity 0, so the side follows the
                        // current translation and the animation takes 200 ms.
                        dismissChild(mCurrView, swipedFastEnough ? velocity : 0f);
                    } else {
                        mCallback.onBeginSnapBack(mCurrView);
                        snapBack(mCurrView, velocity);
                    }
                }
                break;
            }
        }
        return true;
    }

    private int getFalsingThreshold() {
        float factor = mCallback.getAlphaFadeFraction();
        // The threshold is truncated to whole pixels; 100 px with a factor of 0.5 gives 50.
        return (int) (mFalsingThresholdPx * factor);
    }

    /**
     * Moves the view by the offset from its current translation, then BounceAnimatorListener
     * bounces it back to where it started. bounceDelay is used as the duration of that return. A
     * null view is ignored.
     */
    public static void animateViewTranslation(View view, int offsetX, int offsetY, long duration, long bounceDelay) {
        if (view != null) {
            view.clearAnimation();
            final float startX = view.getTranslationX();
            final float startY = view.getTranslationY();
            view.animate()
                    .setDuration(duration)
                    .setInterpolator(new DecelerateInterpolator(1.0f))
                    .translationX(startX + offsetX)
                    .translationY(startY + offsetY)
                    .setListener(new BounceAnimatorListener(view, startX, startY, bounceDelay));
        }
    }
}
