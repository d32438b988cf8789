/*
 * Shows a heads-up banner with a title and two buttons, inflated from a layout. show() sets the
 * text, sizes the view to full width and a fixed height through ViewHeadsUpHelper, slides it down
 * from above, and schedules hideRunnable after ten seconds. hide() cancels that pending runnable,
 * clears the text and removes the view through the helper. The shown flag makes repeated show or
 * hide calls do nothing until the other one runs.
 */
package com.brarofen.roshan.ui.widget.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarofen.roshan.R;

import common.HideRunnable;
import common.LaterClickListener;
import common.ViewHeadsUpHelper;

public class HeadsUpView extends FrameLayout {

  private TextView titleView;
  private View positiveView;
  private View negativeView;
  /**
   * Bound to the main looper, so the delayed hide always runs on the UI thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  /**
   * The same pixel height sizes the banner and sets how far above its place the slide-in starts.
   */
  private final int headsUpHeight;

  public HeadsUpView(Context context) {
    super(context);
    headsUpHeight = getResources().getDimensionPixelSize(R.dimen.lucky_money_headsup_height);
    init(context);
  }

  public HeadsUpView(Context context, AttributeSet attrs) {
    super(context, attrs);
    headsUpHeight = getResources().getDimensionPixelSize(R.dimen.lucky_money_headsup_height);
    init(context);
  }

  public HeadsUpView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    headsUpHeight = getResources().getDimensionPixelSize(R.dimen.lucky_money_headsup_height);
    init(context);
  }

  private void init(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.lucky_money_headsup_layout, null);
    titleView = (TextView) view.findViewById(R.id.title);
    positiveView = view.findViewById(R.id.ok);
    negativeView = view.findViewById(R.id.later);
    negativeView.setOnClickListener(new LaterClickListener(this));
    addView(view);
  }

  public void setPositiveClickListener(OnClickListener onClickListener) {
    positiveView.setOnClickListener(onClickListener);
  }

  /**
   * A view keeps only one click listener, so this replaces the LaterClickListener set in init.
   */
  public void setNegativeClickListener(OnClickListener onClickListener) {
    negativeView.setOnClickListener(onClickListener);
  }

  private final Runnable hideRunnable = new HideRunnable(this);

  private boolean shown = false;

  public void show(String text) {
    if (shown) {
      return;
    }
    shown = true;
    titleView.setText(text);
    ViewHeadsUpHelper.show(this, ViewGroup.LayoutParams.MATCH_PARENT, headsUpHeight);
    // Hide automatically after 10 seconds
    handler.removeCallbacks(hideRunnable);
    handler.postDelayed(hideRunnable, 10 * 1000);

    // For a 200 px height, translationY goes from -200 to 0, sliding the banner down into place
    // over 500 ms.
    ObjectAnimator animator = ObjectAnimator
        .ofFloat(this, View.TRANSLATION_Y, -headsUpHeight, 0);
    animator.setDuration(500);
    animator.start();
  }

  public void hide() {
    if (!shown) {
      return;
    }
    shown = false;
    // Cancelling here stops the ten-second hide from firing after a manual hide.
    handler.removeCallbacks(hideRunnable);
    titleView.setText("");
    ViewHeadsUpHelper.hide(this);
  }
}
