/*
 * Shows one child at a time, chosen by view id, with fade animations between them. After inflation
 * it looks up the children with the normal, error, empty and progress ids and displays the normal
 * one. setState then switches to whichever child carries the requested id.
 */
package com.brarofen.roshan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

import com.brarofen.roshan.R;

public class StateView extends ViewAnimator {

  private int currentStateId = R.id.normalView;

  private StateChangeListener stateListener;

  public StateView(Context context) {
    this(context, null);
  }

  public StateView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    setInAnimation(context, R.anim.stateview_fadein);
    setOutAnimation(context, R.anim.stateview_fadeout);
    // The first child shown appears without the fade-in.
    setAnimateFirstView(false);
  }

  View normalView;
  View progressView;
  View errorView;
  View emptyView;

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    normalView = findViewById(R.id.normalView);
    errorView = findViewById(R.id.errorView);
    emptyView = findViewById(R.id.emptyView);
    progressView = findViewById(R.id.progressView);

    // Reset currentStateId so that this call displays the normal view child.
    currentStateId = View.NO_ID;
    setState(R.id.normalView);
  }

  /**
   * Returns at once if stateId is already current. Otherwise the first child with that id is
   * displayed; if no child matches, the displayed child stays as it was.
   */
  public void setState(int stateId) {
    if (currentStateId == stateId)
      return;
    currentStateId = stateId;
    int viewIndex = -1;
    int countView = getChildCount();
    for (int i = 0; i < countView; i++) {
      View child = getChildAt(i);
      if (child.getId() == stateId) {
        viewIndex = i;
        break;
      }
    }
    if (viewIndex != -1) {
      setDisplayedChild(viewIndex);
    }
  }

  /**
   * Only stores the listener; StateChangeListener declares no methods, so nothing is called on it.
   */
  public void setOnStateChangeListener(StateChangeListener stateChangeListener) {
    stateListener = stateChangeListener;
  }

  public interface StateChangeListener {
  }
}
