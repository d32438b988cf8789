/*
 * Shows one child at a time with fade animations, picking the child whose view id matches the
 * state passed to setState. Listeners hear about each change of state.
 */
package com.brarofen.roshan.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

import com.brarofen.roshan.R;

public class StateView extends ViewAnimator {

  private OnStateChangeListener onStateChangeListener;

  View normalView;
  View progressView;
  View errorView;
  View emptyView;
  private int currentState = R.id.normalView;

  public StateView(Context context) {
    this(context, null);
  }

  public StateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setInAnimation(context, R.anim.stateview_fadein);
    setOutAnimation(context, R.anim.stateview_fadeout);
    // The first child shown appears without playing the fade-in.
    setAnimateFirstView(false);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    normalView = findViewById(R.id.normalView);
    errorView = findViewById(R.id.errorView);
    emptyView = findViewById(R.id.emptyView);
    progressView = findViewById(R.id.progressView);
    // Reset currentState so that this call displays the normal view child.
    currentState = View.NO_ID;
    setState(R.id.normalView);
  }

  /**
   * An id that matches no child still becomes currentState and reaches the listener; only the
   * displayed child stays unchanged.
   */
  public void setState(int state) {
    // Setting the same state twice does nothing, including no listener call.
    if (currentState == state) {
      return;
    }

    currentState = state;

    int index = -1;
    // The first child with a matching id wins if several share it.
    for (int i = 0, size = getChildCount(); i < size; i++) {
      View child = getChildAt(i);
      if (child.getId() == state) {
        index = i;
        break;
      }
    }

    if (index != -1) {
      setDisplayedChild(index);
    }

    if (onStateChangeListener != null) {
      onStateChangeListener.onStateChanged(state);
    }
  }


  public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
    this.onStateChangeListener = onStateChangeListener;
  }

  public interface OnStateChangeListener {
    void onStateChanged(int state);
  }
}
