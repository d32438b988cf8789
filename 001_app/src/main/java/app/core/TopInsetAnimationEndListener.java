/*
 * Resets a notification view's three top-inset tags once its top-inset animation stops.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.stack.NotificationView;

class TopInsetAnimationEndListener extends AnimatorListenerAdapter {

  final NotificationStackAnimator owner;
  final NotificationView view;

  TopInsetAnimationEndListener(NotificationStackAnimator owner, NotificationView view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // This is the only callback overridden, and it runs on both completion and cancellation, so
    // the tags never outlive the animation.
    view.setTag(R.id.top_inset_animator_tag, null);
    view.setTag(R.id.top_inset_animator_start_value_tag, null);
    view.setTag(R.id.top_inset_animator_end_value_tag, null);
  }
}
