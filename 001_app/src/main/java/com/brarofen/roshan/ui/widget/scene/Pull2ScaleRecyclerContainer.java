/*
 * Lets the user drag a RecyclerView down past its top: the list slides down with resistance while
 * a separate target view grows, and both animate back when the finger lifts. onFinishInflate finds
 * the first nested RecyclerView and the touch slop, and setPullTarget supplies the view to scale
 * and the curve. onInterceptTouchEvent claims a gesture only when the list is at its top and the
 * drag is mainly downward. onTouchEvent then adds the raw drag to pullOffset and passes it through
 * applyResistance into applyTranslation. Until both the list and a target exist, interception
 * defers to FrameLayout.
 */
package com.brarofen.roshan.ui.widget.scene;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import app.core.ScaleUpdateListener;

public class Pull2ScaleRecyclerContainer extends FrameLayout {

  /**
   * Power applied to the raw pull distance in applyResistance; it is set only through
   * setPullTarget.
   */
  private double exponent;
  /**
   * Largest translation in pixels; applyTranslation clamps to it and divides by it to get the
   * scale ratio.
   */
  private int maxOffset;
  /**
   * Scale the target reaches when the translation hits maxOffset; 1.3 until setPullTarget replaces
   * it.
   */
  private float maxScale = 1.3f;

  private ValueAnimator resetAnimator;

  private RecyclerView recyclerView;
  private View scaleTarget;

  private int touchSlop;
  /**
   * Reference touch point, written by onInterceptTouchEvent and read and advanced by onTouchEvent,
   * so each move is measured from the previous one.
   */
  private int lastTouchX;
  private int lastTouchY;

  /**
   * Raw vertical drag summed since the pull began, before resistance; it can go negative when the
   * finger moves back up, and it is zeroed on release.
   */
  private int pullOffset;

  public Pull2ScaleRecyclerContainer(Context context) {
    super(context);
  }

  public Pull2ScaleRecyclerContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Pull2ScaleRecyclerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Must be called before the pull does anything, because interception and applyTranslation both
   * return early while scaleTarget is null.
   */
  public void setPullTarget(View target, float maxScale, int maxOffset, double exponent) {
    this.scaleTarget = target;
    this.maxScale = maxScale;
    this.maxOffset = maxOffset;
    this.exponent = exponent;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    recyclerView = findRecyclerView(this);
    // Paging slop is the minimum vertical travel before the pull is taken from the list.
    touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
  }

  /**
   * Searches depth first in child order and returns the first RecyclerView found, or null when the
   * tree has none.
   */
  private RecyclerView findRecyclerView(ViewGroup viewGroup) {
    for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
      View child = viewGroup.getChildAt(i);
      if (child instanceof RecyclerView) {
        return (RecyclerView) child;
      }
      if (child instanceof ViewGroup) {
        RecyclerView recyclerView = findRecyclerView((ViewGroup) child);
        if (recyclerView != null) {
          return recyclerView;
        }
      }
    }
    return null;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (recyclerView == null || scaleTarget == null) {
      return super.onInterceptTouchEvent(ev);
    }
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Record the start point; the down event still reaches the children because the method
        // falls through to the superclass.
        lastTouchX = (int) ev.getX();
        lastTouchY = (int) ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        int currentTouchX = (int) ev.getX();
        int currentTouchY = (int) ev.getY();
        int dy = currentTouchY - lastTouchY;
        int absDy = Math.abs(currentTouchY - lastTouchY);
        int absDx = Math.abs(currentTouchX - lastTouchX);

        // Claim the gesture only when the list is at its very top, the finger moves down, the move
        // exceeds the slop and is more vertical than horizontal; e.g. with slop 24, dy 30 and dx
        // 10 is taken, while dy 20 or dy -30 stays with the list.
        if (recyclerView.computeVerticalScrollOffset() == 0
            && dy > 0
            && absDy > touchSlop
            && absDy > absDx) {

          // detected scroll event and need consume it
          lastTouchY = currentTouchY;
          // Move the reference point here so the slop distance already travelled is not added to
          // pullOffset.
          lastTouchX = currentTouchX;
          return true;
        }
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
          break;
      case MotionEvent.ACTION_MOVE:
        // Stop a running reset first so its animator does not overwrite the translation set below.
        cancelReset();
        int currentTouchY = (int) ev.getY();
        float dy = currentTouchY - lastTouchY;
        // The float dy is added to an int field, so the compound assignment truncates the sum back
        // to int.
        pullOffset += dy;
        applyTranslation(applyResistance(pullOffset));
        lastTouchY = currentTouchY;
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
          // Animate back from the current translation, then clear the raw offset so the next pull
          // starts from zero.
          animateReset();
          pullOffset = 0;
        break;
    }
    // Always consumes the event so the rest of the gesture keeps arriving here.
    return true;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Snap back to rest so a view that is attached again is not left translated and scaled.
    cancelReset();
    applyTranslation(0);
  }

  /**
   * Maps raw pull to shown distance: non-positive input gives 0, otherwise value to the power
   * exponent; with exponent 0.8, a raw 400 gives about 121.
   */
  private float applyResistance(float value) {
    if (value <= 0) {
      return 0;
    }
    return (float) Math.pow((double) value, exponent);
  }

  private void applyTranslation(float value) {
    if (recyclerView == null || scaleTarget == null) {
      return;
    }
    if (value < 0) {
      value = 0;
    } else if (value > maxOffset) {
      value = maxOffset;
    }

    // Skip when nothing changed; the scale is derived only from the translation, so it already
    // matches.
    if (recyclerView.getTranslationY() == value) {
      return;
    }

    recyclerView.setTranslationY(value);
    // Linear from 1 at translation 0 to maxScale at maxOffset; with maxOffset 300 and maxScale
    // 1.3, a translation of 121 gives about 1.12.
    float scale = ((value / maxOffset) * (maxScale - 1) + 1);
    scaleTarget.setScaleX(scale);
    scaleTarget.setScaleY(scale);
  }

  private void cancelReset() {
    if (resetAnimator != null && resetAnimator.isRunning()) {
      // end() jumps the animator to its final value instead of leaving it midway.
      resetAnimator.end();
    }
  }

  private void animateReset() {

    // Leave a running reset alone so repeated up or cancel events do not restart it.
    if (resetAnimator != null && resetAnimator.isRunning()) {
      return;
    }
    // nothing to reset when already at rest
    if (recyclerView == null || recyclerView.getTranslationY() == 0) {
      return;
    }

    // Animates the list's translation from its current value back to 0 over 200 ms.
    resetAnimator = ValueAnimator.ofFloat(recyclerView.getTranslationY(), 0).setDuration(200);
    resetAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    resetAnimator.addUpdateListener(new ScaleUpdateListener(this));
    resetAnimator.start();
  }

  /**
   * Static entry that lets code outside the class apply a translation, which also rescales the
   * target.
   */
  public static void updateFromAnimator(Pull2ScaleRecyclerContainer container, float progress) {
    container.applyTranslation(progress);
  }
}
