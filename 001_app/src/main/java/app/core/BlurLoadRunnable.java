/*
 * Blurs the source bitmap on whatever thread runs it, then posts the result to the owner's
 * main-looper handler for BlurFadeInRunnable to display.
 */
package app.core;

import android.graphics.Bitmap;

class BlurLoadRunnable implements Runnable {

  final BlurLockView owner;
  final Bitmap bitmap;

  BlurLoadRunnable(BlurLockView owner, Bitmap bitmap) {
    this.owner = owner;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    Bitmap res = WallpaperHelper.blurBitmap(bitmap);
    owner.handler.post(new BlurFadeInRunnable(this, res));
  }
}
