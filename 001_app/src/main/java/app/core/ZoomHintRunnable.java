/*
 * Attaches the zoom hint callback to the preview's zoom attacher when it runs. If the attacher is
 * not set yet, nothing happens and no callback is registered.
 */
package app.core;

import com.brarofen.roshan.snaplock.activity.settings.WallpaperPreviewActivity;

public class ZoomHintRunnable
  implements Runnable
{
  final WallpaperPreviewActivity.LoadCallback owner;

  public ZoomHintRunnable(WallpaperPreviewActivity.LoadCallback owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    if (WallpaperPreviewActivity.getZoomAttacher(this.owner.activity) != null)
      WallpaperPreviewActivity.getZoomAttacher(this.owner.activity).setOnZoomChangedListener(new ZoomHintCallback(this));
  }
}
