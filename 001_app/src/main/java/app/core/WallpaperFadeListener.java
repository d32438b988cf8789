/*
 * Completes a wallpaper swap. When the animation it listens to ends, it sets the new bitmap,
 * center-cropped, on the picture view and fades the view back in over 200 ms.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;

import com.brarofen.roshan.snaplock.activity.settings.DailyWallpaperActivity;

public class WallpaperFadeListener extends AnimatorListenerAdapter {

  final DailyWallpaperActivity activity;
  final Bitmap bitmap;

  public WallpaperFadeListener(DailyWallpaperActivity activity, Bitmap bitmap) {
    this.activity = activity;
    this.bitmap = bitmap;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    DailyWallpaperActivity.getPicView(activity).setImageDrawable(new CenterCropBitmapDrawable(activity.getResources(), bitmap));
    // The listener is cleared because ViewPropertyAnimator keeps it between animations; otherwise
    // this fade-in would call onAnimationEnd again.
    DailyWallpaperActivity.getPicView(activity).animate().alpha(1).setDuration(200).setListener(null).start();
  }
}
