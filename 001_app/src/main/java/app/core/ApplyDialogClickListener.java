package app.core;

import android.view.View;

class ApplyDialogClickListener
  implements View.OnClickListener
{
  final ApplyWallpaperClickListener owner;

  ApplyDialogClickListener(ApplyWallpaperClickListener paramApplyWallpaperClickListener)
  {
    this.owner = paramApplyWallpaperClickListener;
  }

  /**
   * Confirmed path of ApplyWallpaperClickListener. The download starts without a click log.
   */
  @Override
  public void onClick(View paramView)
  {
    this.owner.owner.applyWallpaper();
  }
}
