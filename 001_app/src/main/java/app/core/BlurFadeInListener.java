/*
 * Second stage of the wallpaper swap: while the overlay fades out, the container turns black; then
 * the overlay gets the source bitmap with a shadow decorator and fades back to full opacity over
 * 200 ms.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

class BlurFadeInListener extends AnimatorListenerAdapter {

  final BlurFadeInRunnable parent;

  BlurFadeInListener(BlurFadeInRunnable parent) {
    this.parent = parent;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    parent.parent.owner.container.setBackgroundColor(Color.BLACK);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // parent.parent.bitmap is BlurLoadRunnable's unblurred source, while imageView already shows
    // the blurred result.
    parent.parent.owner.overlayView
        .setBackground(
            new DecoratedBitmapDrawable(parent.parent.owner.context.getResources(),
                parent.parent.bitmap, new WallpaperShadowDecorator(parent.parent.owner.context)));
    parent.parent.owner.overlayView.animate()
        .alpha(1f).setDuration(200).setListener(new BlurFadeOutListener(this)).start();
  }
}
