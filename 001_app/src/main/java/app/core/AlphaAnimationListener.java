/*
 * Tidies up a notification view after an alpha animation by resetting its layer type, hiding it
 * after a completed fade to zero, and clearing its three alpha tags; the start and cancel
 * callbacks track whether the run was cancelled.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.stack.NotificationView;

class AlphaAnimationListener extends AnimatorListenerAdapter {

  final NotificationStackAnimator owner;
  final NotificationView view;
  final float targetAlpha;

  // Set when the animation is cancelled, so a faded-out view is not hidden.
  public boolean cancelled;

  AlphaAnimationListener(NotificationStackAnimator owner, NotificationView view,
      float targetAlpha) {
    this.owner = owner;
    this.view = view;
    this.targetAlpha = targetAlpha;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    view.setLayerType(View.LAYER_TYPE_NONE, null);
    // Only a fade to exactly 0 that ran to completion hides the view, because Android calls
    // onAnimationCancel before onAnimationEnd.
    if (targetAlpha == 0.0f && !cancelled) {
      view.setVisibility(View.INVISIBLE);
    }
    // The tags are cleared on every end, cancelled or not.
    view.setTag(R.id.alpha_animator_tag, null);
    view.setTag(R.id.alpha_animator_start_value_tag, null);
    view.setTag(R.id.alpha_animator_end_value_tag, null);
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    cancelled = true;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // The flag is reset here so that a cancel from an earlier run of the same listener does not
    // carry over to the next end.
    cancelled = false;
  }

}
