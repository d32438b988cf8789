/*
 * Wraps one list row and turns a mostly horizontal drag into a rightward translation of the whole
 * wrapper, reporting progress to the list's listener. A press records raw screen coordinates. Once
 * horizontal movement passes the paging touch slop and exceeds vertical movement, the drag starts,
 * and each move translates the view between zero and the width left over beside content_wrapper.
 * On release, a fast enough rightward fling, or a drag past half the width that reached the right
 * edge, is accepted and anything else is rejected, after which the view snaps back; a release
 * without a drag plays a short bounce instead.
 */
package com.brarofen.roshan.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.actionbarsherlock.internal.nineoldandroids.view.ViewHelper;
import com.brarofen.roshan.R;

import internal.ReturnAnimationListener;

public class DragListWrapperView extends RelativeLayout {
  
  /**
   * Inner item view placed by DragAdapter; while it is null, touches are not handled.
   */
  public View content;
  
  private int touchSlop;
  
  private int maxFlingVelocity;
  
  /**
   * Minimum rightward velocity in px/s for a fling to be accepted: 300 dp, which is 600 px/s at
   * density 2.
   */
  private int flingThreshold;
  
  /**
   * Minimum rightward travel for a fling: 20 dp, which is 40 px at density 2.
   */
  private int flingMinDistance;
  
  private VelocityTracker velocityTracker;
  
  private float downX;
  
  private float downY;
  
  private float currentX;
  
  private float currentY;
  
  private float translationX;
  
  private boolean dragging;
  
  /**
   * Set while the finger is left of downX plus the slop.
   */
  private boolean atLeftEdge;
  
  /**
   * Set while the drag would go past the maximum translation.
   */
  private boolean atRightEdge;
  
  /**
   * Row index set by DragAdapter on each bind.
   */
  int position;
  
  FrameLayout contentWrapper;
  
  DragListView.DragListener dragListener;
  
  public DragListWrapperView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initTouch();
  }
  
  public DragListWrapperView(Context context) {
    super(context);
    initTouch();
  }
  
  public DragListWrapperView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initTouch();
  }
  
  private void initTouch() {
    Context context = getContext();
    ViewConfiguration configuration = ViewConfiguration.get(context);
    touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    float density = context.getResources().getDisplayMetrics().density;
    flingThreshold = (int) (300.0F * density);
    flingMinDistance = (int) (20.0F * density);
  }
  
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    contentWrapper = (FrameLayout) this.findViewById(R.id.content_wrapper);
  }
  
  /**
   * Returns true whenever content exists, so this view receives the whole gesture. Raw coordinates
   * are used so the wrapper's own translation does not shift them.
   */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (content == null) {
      return false;
    }
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(ev);
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getRawX();
        downY = ev.getRawY();
        currentX = downX;
        currentY = downY;
        break;
      case MotionEvent.ACTION_UP:
        if (dragging) {
          // Velocity in px per second, capped at the system's maximum fling velocity.
          velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
          int speed = (int) velocityTracker.getXVelocity();
          int endX = (int) ev.getRawX();
          if (dragListener != null) {
            // && binds tighter than ||. The drag is accepted when the finger moved more than
            // flingMinDistance to the right at more than flingThreshold, or when it ended more
            // than half the width past downX plus the slop while at the right edge. For example,
            // with downX 100, slop 16 and width 1080, ending at 700 on the edge gives 584 > 540,
            // so the drag is accepted.
            if ((endX - downX) > flingMinDistance && speed > flingThreshold ||
                (endX - (downX + touchSlop)) > (getMeasuredWidth() / 2) && atRightEdge) {
              dragListener.onDragAccepted(position, endX);
            } else {
              dragListener.onDragRejected(position, endX);
            }
          }
          translationX = 0;
          ViewHelper.setTranslationX(this, 0);
          dragging = false;
          atRightEdge = false;
          atLeftEdge = false;
        } else {
          // A tap with no drag nudges the row right by half the app icon size over 225 ms;
          // backAnim, which bounces from that offset back to 0 over 300 ms, is handed to the first
          // animation's listener.
          int size = (int) getContext().getResources().getDimension(R.dimen.app_icon_size) / 2;
          TranslateAnimation backAnim = new TranslateAnimation(size, 0, 0, 0);
          backAnim.setDuration(300);
          backAnim.setInterpolator(new BounceInterpolator());
          TranslateAnimation frontAnim = new TranslateAnimation(0, size, 0, 0);
          frontAnim.setDuration(225);
          frontAnim.setAnimationListener(new ReturnAnimationListener(this, backAnim));
          startAnimation(frontAnim);
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        // A cancelled drag is reported as rejected, not accepted.
        if (dragging) {
          if (dragListener != null) {
            dragListener.onDragRejected(position, (int) ev.getRawX());
          }
          translationX = 0;
          ViewHelper.setTranslationX(this, 0);
          dragging = false;
          atRightEdge = false;
          atLeftEdge = false;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (!dragging) {
          // Measured from currentX, which equals downX until a drag starts.
          float changeX = Math.abs(ev.getRawX() - currentX);
          float changeY = Math.abs(ev.getRawY() - currentY);
          if (changeX > touchSlop && changeX > changeY) {
            dragging = true;
            currentX = (ev.getRawX() - downX) > 0 ? downX + touchSlop : downX - touchSlop;
            currentY = ev.getRawY();
            if (dragListener != null) {
              dragListener.onDragStart(this, position, (int) downX);
            }
          }
        }
        if (dragging) {
          float rawX = ev.getRawX();
          float x = 0;
          // Translation limit: the space the wrapper has beyond content_wrapper's width.
          int maxTranslation = getMeasuredWidth() - contentWrapper.getMeasuredWidth();
          currentX = rawX;
          // x is the distance past downX plus the slop. With downX 100, slop 16 and a limit of
          // 200, raw 250 gives 134, while raw 400 gives 284, which enters the edge and is clamped
          // to 200.
          if ((x = currentX - (downX + touchSlop)) < 0) {
            atLeftEdge = true;
            dragListener.onDragMoved(position, (int) currentX, (int) downX);
          } else if (atLeftEdge) {
            dragListener.onDragMoved(position, (int) downX, (int) downX);
            atLeftEdge = false;
          }
          // On the first crossing, the edge callback gets the clamp position (downX + slop +
          // limit, 316 in the example); after that, every move reports the raw finger position.
          if (x > maxTranslation) {
            if (!atRightEdge) {
              if (dragListener != null) {
                dragListener.onDragEdgeEnter(position, (int) downX + touchSlop + maxTranslation);
              }
            }
            atRightEdge = true;
            if (dragListener != null) {
              dragListener.onDragEdgeEnter(position, (int) currentX);
            }
          } else {
            atRightEdge = false;
          }
          if (x > maxTranslation || atRightEdge) {
            x = maxTranslation;
          } else if (x < 0) { // Only rightward drags move the view.
            x = 0;
          }
          translationX = x;
          ViewHelper.setTranslationX(this, translationX);
        }
        break;
      default:
        break;
    }
    return true;
  }
  
}
