/*
 * Shows or hides the preview screen's bottom panel as the system UI visibility flags change.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.WallpaperPreviewActivity;

public class SystemUiVisibilityListener
  implements View.OnSystemUiVisibilityChangeListener
{
  final WallpaperPreviewActivity activity;

  public SystemUiVisibilityListener(WallpaperPreviewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSystemUiVisibilityChange(int visibility)
  {
    // Panel shows only while fullscreen (0x4) is set without layout-fullscreen (0x400).
    if (((visibility & 0x4) != 0) && ((visibility & 0x400) != 1024))
    {
      // 0 is View.VISIBLE. The 4 used below is View.INVISIBLE, which hides the panel but keeps its
      // layout space.
      WallpaperPreviewActivity.getBottomPanel(this.activity).setVisibility(0);
      return;
    }
    WallpaperPreviewActivity.getBottomPanel(this.activity).setVisibility(4);
  }
}
