/*
 * Fades out the preview's zoom hint on a zoom change and records that the hint has been shown. The
 * fade runs only while the flag is unset and the hint is fully opaque: 300 ms long after a 300 ms
 * delay. The flag is written on every zoom change, so later zooms never start another fade.
 */
package app.core;

import android.graphics.RectF;
import android.view.ViewPropertyAnimator;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperPreviewActivity;

class ZoomHintCallback
  implements ImageZoomAttacher.OnZoomChangedListener
{
  final ZoomHintRunnable owner;

  ZoomHintCallback(ZoomHintRunnable owner)
  {
    this.owner = owner;
  }

  @Override
  public void onZoomChanged(RectF rect)
  {
    if ((!RoshanApplication.getEnvironment().getBoolean("zoom_hint_shown", false)) && (WallpaperPreviewActivity.getZoomHint(this.owner.owner.activity).getAlpha() == 1.0F))
    {
      ViewPropertyAnimator animator = WallpaperPreviewActivity.getZoomHint(this.owner.owner.activity).animate().alpha(0.0F).setDuration(300L).setStartDelay(300L);
      animator.setListener(new ZoomHintAnimatorListener(this));
      animator.start();
    }
    RoshanApplication.getEnvironment().putBoolean("zoom_hint_shown", true);
  }
}
