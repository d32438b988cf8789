/*
 * Clears a notification view's three translation-Y tags after its vertical translation animation
 * ends.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.stack.NotificationView;

class TranslationYAnimationListener extends AnimatorListenerAdapter {

  final NotificationStackAnimator owner;
  final NotificationView view;

  TranslationYAnimationListener(NotificationStackAnimator owner, NotificationView view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Android calls onAnimationEnd after a cancel too, so this cleanup runs whether the animation
    // finished or was cut short.
    view.setTag(R.id.translation_y_animator_tag, null);
    view.setTag(R.id.translation_y_animator_start_value_tag, null);
    view.setTag(R.id.translation_y_animator_end_value_tag, null);
  }

}
