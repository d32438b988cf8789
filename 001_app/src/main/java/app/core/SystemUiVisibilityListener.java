package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.WallpaperPreviewActivity;

public class SystemUiVisibilityListener
  implements View.OnSystemUiVisibilityChangeListener
{
  final WallpaperPreviewActivity activity;

  public SystemUiVisibilityListener(WallpaperPreviewActivity paramWallpaperPreviewActivity)
  {
    this.activity = paramWallpaperPreviewActivity;
  }

  @Override
  public void onSystemUiVisibilityChange(int paramInt)
  {
    // Panel shows only while fullscreen (0x4) is set without layout-fullscreen (0x400).
    if (((paramInt & 0x4) != 0) && ((paramInt & 0x400) != 1024))
    {
      WallpaperPreviewActivity.getBottomPanel(this.activity).setVisibility(0);
      return;
    }
    // Any other flag combination makes the panel INVISIBLE (4), which keeps its layout space so
    // the preview does not shift.
    WallpaperPreviewActivity.getBottomPanel(this.activity).setVisibility(4);
  }
}
