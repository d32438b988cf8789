/*
 * Turns a drag on this layout into an unlock gesture. onTouchEvent records the touch-down point,
 * measures the straight-line distance to the tracked pointer on every move and passes it to
 * onSlideProgress, which scales the icons and dot and reports a 0–1 progress to the SlideListener.
 * On release, a distance past yOffsetThreshold calls onSlideFinished, otherwise onSlideCanceled.
 * Both set actionState to 2, in which every touch is swallowed, and attach listener objects built
 * with this view to the dot animation. A GestureDetector sees each event first and can consume it.
 */
package com.brarofen.roshan.ui.widget.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarofen.roshan.R;

import app.core.EventLogger;
import app.core.SlideUnlockGestureListener;
import app.core.SlideUnlockResetTask;
import app.core.SlideUnlockRestartListener;
import app.core.SlideUnlockShowListener;

public class SlideUnlockImageView extends RelativeLayout {


  private static final String TAG = "SlideUnlockImageView";

  private GestureDetector gestureDetector;
  private int maxFlingVelocity;
  private int minFlingVelocity;

  /**
   * -1 means no pointer is tracked; the move and up handlers return early in that case.
   */
  private int activePointerId = -1;
  /**
   * Not always the real touch-down point: updatePointers shifts it so the distance stays
   * continuous after a pointer handoff.
   */
  private float startX;
  private float startY;

  private View waveView;
  private ImageView normalIcon;
  private ImageView pressedIcon;
  private View dotView;

  // 0: idle, 1: sliding, 2: finishing animation
  private int actionState = 0;
  private HorizontalDirection unlockDirection;
  /**
   * -1 marks that no progress has been shown since the last finish or cancel.
   */
  private float lastProgress = -1;
  /**
   * Pixel distance used both as the divisor for progress and as the distance a release must exceed
   * to unlock.
   */
  private int yOffsetThreshold;

  private Handler handler = new Handler();
  private final Runnable delayedRunnable = new SlideUnlockResetTask(this);

  public SlideUnlockImageView(Context context) {
    super(context);
    init(context);
  }

  public SlideUnlockImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public SlideUnlockImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Inflating with this as root attaches the icon layout as children of this view.
    View iconLayout = inflater.inflate(R.layout.unlock_icon_layout, this);
    dotView = iconLayout.findViewById(R.id.dot_view);
    // The dot and wave start at scale 0, so they stay invisible until a touch-down animates them.
    dotView.setScaleX(0f);
    dotView.setScaleY(0f);

    normalIcon = (ImageView) iconLayout.findViewById(R.id.icon_image_normal);
    pressedIcon = (ImageView) iconLayout.findViewById(R.id.icon_image_pressed);
    waveView = iconLayout.findViewById(R.id.wave_view);
    waveView.setScaleX(0f);
    waveView.setScaleY(0f);

    ViewConfiguration configuration = ViewConfiguration.get(getContext());
    yOffsetThreshold = context.getResources().getDimensionPixelOffset(R.dimen.unlock_y_offset_threshold);

    maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    gestureDetector = new GestureDetector(new SlideUnlockGestureListener(this));
  }

  private SlideListener slideListener;

  public void setSlideListener(SlideListener listener) {
    this.slideListener = listener;
  }

  public void setHorizontalUnlockDirection(HorizontalDirection direction) {
    this.unlockDirection = direction;
  }

  public void setImageResource(int normal, int pressed) {
    normalIcon.setImageResource(normal);
    pressedIcon.setImageResource(pressed);
  }

  public void setImageDrawable(Drawable normal, Drawable pressed) {
    normalIcon.setImageDrawable(normal);
    pressedIcon.setImageDrawable(pressed);
  }

  /**
   * The offset is clamped to the range 0 to yOffsetThreshold, so progress runs from 0 to 1 even
   * when the finger goes further.
   */
  private void onSlideProgress(float offset) {

    if (actionState != 1) {
      actionState = 1;
    }

    if (offset < 0) {
      offset = 0;
    }

    if (offset > yOffsetThreshold) {
      offset = yOffsetThreshold;
    }

    // With a threshold of 200 px and an offset of 50, progress is 0.25.
    float progress = offset / yOffsetThreshold;

    // Repeated equal values, such as many moves past the threshold that all give 1, skip the icon
    // updates and the listener call.
    if (progress == lastProgress) {
      return;
    }

    EventLogger.logEvent(TAG, "onSlideProgress: " + progress + " ,actionState: " + actionState);

    // Progress 0 comes from ACTION_DOWN, so this plays the press animation: the normal icon fades
    // out, the dot grows to 8 and the wave expands while fading.
    if (progress == 0) {
      normalIcon.animate().alpha(0).setDuration(100).setInterpolator(new DecelerateInterpolator()).start();

      dotView.animate().setListener(null).scaleX(8).scaleY(8).alpha(1).setDuration(100).setInterpolator(new DecelerateInterpolator()).start();

      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(ObjectAnimator.ofFloat(waveView, View.ALPHA, 0.2f, 0f), ObjectAnimator.ofFloat(waveView, View.SCALE_X, 0f, 40),
          ObjectAnimator.ofFloat(waveView, View.SCALE_Y, 0f, 40));
      animatorSet.setInterpolator(new DecelerateInterpolator());
      animatorSet.setDuration(500).start();

    } else {

      // If the first value is above 0 with no zero before it, the press look is set at once rather
      // than animated.
      if (lastProgress == -1) {
        normalIcon.setAlpha(0f);
        dotView.setAlpha(1f);
      }

    }

    lastProgress = progress;

    // For progress 0.25 the icons scale to 1.0875 and the dot to 8.75; at progress 1 they reach
    // 1.35 and 11.
    float scale = 1 + (0.35f) * progress;
    normalIcon.setScaleX(scale);
    normalIcon.setScaleY(scale);

    pressedIcon.setScaleX(scale);
    pressedIcon.setScaleY(scale);

    float dotScale = 8 + 3 * progress;
    dotView.setScaleX(dotScale);
    dotView.setScaleY(dotScale);

    if (slideListener != null) {
      slideListener.onProgress(progress);
    }

  }

  /**
   * Puts the icons back to scale 1 and shrinks the dot to 0, and resets lastProgress so the next
   * touch starts fresh.
   */
  private void onSlideCanceled() {
    EventLogger.logEvent(TAG, "onSlideCanceled");
    lastProgress = -1;

    actionState = 2;
    normalIcon.animate().scaleX(1).scaleY(1).alpha(1).setInterpolator(new AccelerateInterpolator()).setDuration(200).start();

    pressedIcon.animate().scaleX(1).scaleY(1).setInterpolator(new AccelerateInterpolator()).setDuration(200).start();

    dotView.animate().scaleX(0).scaleY(0).alpha(0).setInterpolator(new AccelerateInterpolator()).setDuration(200).setListener(new SlideUnlockShowListener(this)).start();

    if (slideListener != null) {
      slideListener.onCancelled();
    }
  }

  private void onSlideFinished() {

    EventLogger.logEvent(TAG, "onSlideFinished");

    lastProgress = -1;
    actionState = 2;

    // Blows the dot up to 200 times its size; actionState stays 2 here until some other code
    // changes it.
    dotView.animate().setDuration(250).scaleX(200).scaleY(200).setListener(new SlideUnlockRestartListener(this)).start();

    if (slideListener != null) {
      slideListener.onUnlocked();
    }
  }

  /**
   * When the tracked pointer lifts, another pointer takes over and the start is moved by the same
   * delta. Start (100,100), lifted pointer at (160,100) and remaining pointer at (300,50) give a
   * new start of (240,50), so the distance stays 60.
   */
  private void updatePointers(MotionEvent event) {

    int targetIndex = event.getActionIndex();
    if (event.getPointerId(targetIndex) == activePointerId) {
      // This was our active pointer going up. Choose a new
      // active pointer and adjust accordingly.
      int newPointerIndex = targetIndex == 0 ? 1 : 0;

      float deltaX = event.getX(targetIndex) - startX;
      float deltaY = event.getY(targetIndex) - startY;

      startX = event.getX(newPointerIndex) - deltaX;
      startY = event.getY(newPointerIndex) - deltaY;

      activePointerId = event.getPointerId(newPointerIndex);
    }

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    // While a finish or cancel animation runs, events are consumed without any handling.
    if (actionState == 2) {
      return true;
    }

    if (gestureDetector.onTouchEvent(event)) {
      return true;
    }

    switch (event.getActionMasked()) {

      case MotionEvent.ACTION_DOWN:

        startX = event.getX();
        startY = event.getY();
        activePointerId = event.getPointerId(0);

        // Starts the press animation and sets actionState to 1.
        onSlideProgress(0);

        break;

      case MotionEvent.ACTION_POINTER_DOWN:
        break;

      case MotionEvent.ACTION_POINTER_UP:
        updatePointers(event);
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:

        // A release only counts after a touch-down has set the sliding state; otherwise it is
        // ignored.
        if (actionState == 1) {
          actionState = 0;

          int index = event.findPointerIndex(activePointerId);

          if (activePointerId == -1 || index == -1) {
            return true;
          }

          float endX = event.getX(index);
          float endY = event.getY(index);

          // The raw distance, not the clamped one, decides whether the slide unlocks.
          float offset = (float) Math.hypot(startX - endX, startY - endY);

          if (offset > yOffsetThreshold) {
            onSlideFinished();
          } else {
            onSlideCanceled();
          }
        }

        break;

      case MotionEvent.ACTION_MOVE:

        int pointerIndex = event.findPointerIndex(activePointerId);

        if (activePointerId == -1 || pointerIndex == -1) {
          return true;
        }

        float otherX = event.getX(pointerIndex);
        float otherY = event.getY(pointerIndex);
        float offset = (float) Math.hypot(startX - otherX, startY - otherY);

        onSlideProgress(offset);

        break;
    }

    // Returning true keeps this view receiving the rest of the gesture.
    return true;
  }

  public static interface SlideListener {

    void onUnlocked();

    void onProgress(float progress);

    void onCancelled();
  }

  public static enum HorizontalDirection {
    LEFT_TO_RIGHT, RIGHT_TO_LEFT
  }

}
