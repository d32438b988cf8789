/*
 * Clears a notification view's three translation-Z tags after its translation-Z animation ends.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.stack.NotificationView;

class TranslationZAnimationListener extends AnimatorListenerAdapter {

  final NotificationStackAnimator owner;
  final NotificationView view;

  TranslationZAnimationListener(NotificationStackAnimator owner, NotificationView view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // The cleanup also runs after a cancel, because Android follows onAnimationCancel with
    // onAnimationEnd.
    view.setTag(R.id.translation_z_animator_tag, null);
    view.setTag(R.id.translation_z_animator_start_value_tag, null);
    view.setTag(R.id.translation_z_animator_end_value_tag, null);
  }
}
