/*
 * Turns horizontal swipes on a card container into flip callbacks. onInterceptTouchEvent claims
 * the gesture once the finger travels past a dimension threshold, then onTouchEvent reports drag
 * offsets and, on release, flips forward or back. Both share downX as the reference point, and a
 * callback must be set before touches arrive.
 */
package com.brarofen.roshan.ui.widget.flipcard;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.brarofen.roshan.R;

import internal.FlipCard;
import internal.FlipGestureListener;

public class FlipView extends RelativeLayout {

  private FlipCard.FlipCallback callback;
  /**
   * Raw screen X where distances are measured from; it moves to the current point when the gesture
   * is claimed, so drag offsets then start near zero.
   */
  private float downX;
  private GestureDetector gestureDetector = new GestureDetector(getContext(),
      new FlipGestureListener(this));

  /** Gives the gesture listener access to the callback of the given view. */
  public static FlipCard.FlipCallback getCallback(FlipView view) {
    return view.callback;
  }

  public FlipView(Context context) {
    super(context);
  }

  public FlipView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public FlipView(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
  }

  public void setCallback(FlipCard.FlipCallback callback) {
    this.callback = callback;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    float eventX = event.getRawX();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        downX = eventX;
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        Resources resources = getContext().getResources();
        float judgeThreshold = resources.getDimension(R.dimen.drag_judgement_threshold);
        float dx = downX - eventX;
        // Only a move beyond the threshold, in either direction, takes touches away from child
        // views.
        if (Math.abs(dx) > judgeThreshold) {
          downX = eventX;
          return true;
        }
        break;
      }
    }

    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
             Context.INPUT_METHOD_SERVICE);
    // Runs on every event here, closing any soft keyboard while the card is swiped.
    imm. hideSoftInputFromWindow(getWindowToken(), 0);
    float eventX = event.getRawX();
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP: {
        // Positive means leftward; on a 1080-pixel display the integer bound is 360, so releasing
        // 400 pixels left flips forward.
        if (downX - eventX >= getContext().getResources().getDisplayMetrics().widthPixels / 3) {
          callback.flipNext();
        } else {
          callback.flipBack();
        }
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        float dx = downX - eventX;
        if (dx > 0) {
          callback.drag((int)-(dx));
        }
        else {
          // Rightward drags are damped: moving 90 pixels right gives dx -90 and drag(30).
          callback.drag(((int)-(dx)) / 3);
        }
        break;
      }
    }
    return true;
  }

}
