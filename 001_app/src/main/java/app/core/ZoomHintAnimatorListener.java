/*
 * Hides the zoom hint fully, setting it to GONE (8), once its fade-out ends. It reaches the
 * preview activity through the callback, runnable and load-callback chain that created it.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brarofen.roshan.snaplock.activity.settings.WallpaperPreviewActivity;

class ZoomHintAnimatorListener extends AnimatorListenerAdapter
{
  final ZoomHintCallback owner;

  ZoomHintAnimatorListener(ZoomHintCallback callback)
  {
    this.owner = callback;
  }

  @Override
  public void onAnimationEnd(Animator animation)
  {
    super.onAnimationEnd(animation);
    WallpaperPreviewActivity.getZoomHint(this.owner.owner.owner.activity).setVisibility(8);
  }
}
