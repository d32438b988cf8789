package app.core;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener extends ClickListener
{
  final WallpaperItemHolder owner;
  final AlertDialog dialog;
  
  DialogDismissClickListener(WallpaperItemHolder paramWallpaperItemHolder, AlertDialog paramAlertDialog)
  {
    this.owner = paramWallpaperItemHolder;
    this.dialog = paramAlertDialog;
  }

  /**
   * Cancel button: only closes the dialog, leaving today mode and the wallpaper unchanged.
   */
  @Override
  public boolean shouldHandleClick(View paramView)
  {
    this.dialog.dismiss();
    return false;
  }
}
