/*
 * Final stage of the swap: once the overlay is opaque again, the black container background set
 * when the fade-out began is cleared to transparent.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

class BlurFadeOutListener extends AnimatorListenerAdapter {

  final BlurFadeInListener parent;

  BlurFadeOutListener(BlurFadeInListener parent) {
    this.parent = parent;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    parent.parent.parent.owner.container.setBackgroundColor(Color.TRANSPARENT);
  }
}
