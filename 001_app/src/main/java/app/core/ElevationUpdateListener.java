/*
 * Copies each animated frame value into the notification card's elevation.
 */
package app.core;

import android.animation.ValueAnimator;

import com.brarofen.roshan.ui.widget.stack.NotificationView;

class ElevationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  final NotificationStackAnimator owner;
  final NotificationView view;

  ElevationUpdateListener(NotificationStackAnimator owner, NotificationView view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Float values, or this cast throws.
    float newElevation = (Float) animation.getAnimatedValue();
    // Negative values are clamped, so an animated value of -0.5 sets an elevation of 0.
    view.setCardElevation(newElevation > 0 ? newElevation : 0);
  }
}
