/*
 * Runs on the main thread with the blurred bitmap: it sets the bitmap center-cropped on imageView,
 * then fades overlayView to transparent over 200 ms and hands off to BlurFadeInListener.
 */
package app.core;

import android.graphics.Bitmap;

class BlurFadeInRunnable implements Runnable {

  final BlurLoadRunnable parent;
  final Bitmap bitmap;

  BlurFadeInRunnable(BlurLoadRunnable parent, Bitmap bitmap) {
    this.parent = parent;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    parent.owner.imageView.setBackground(
        new CenterCropBitmapDrawable(parent.owner.context.getResources(), bitmap));

    parent.owner.overlayView.animate()
        .alpha(0f).setDuration(200).setListener(new BlurFadeInListener(this)).start();
  }
}
