/*
 * Confirm button of WallpaperItemHolder's today-mode dialog. It turns today mode off on the
 * gallery controller, closes the dialog, then runs the follow-up action if one was given.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.WallpaperGalleryActivity;

class DialogConfirmClickListener extends ClickListener
{
  final WallpaperItemHolder owner;
  final AlertDialog dialog;
  final View.OnClickListener listener;
  
  DialogConfirmClickListener(WallpaperItemHolder owner, AlertDialog dialog, View.OnClickListener listener)
  {
    this.owner = owner;
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public boolean shouldHandleClick(View view)
  {
    // Today mode is cleared before the follow-up runs, so the follow-up applies its wallpaper with
    // today mode already off.
    WallpaperGalleryActivity.GalleryWallpaperController.resetToday((WallpaperGalleryActivity.GalleryWallpaperController)this.owner.getData());
    this.dialog.dismiss();
    if (this.listener != null)
      this.listener.onClick(view);
    return false;
  }
}
