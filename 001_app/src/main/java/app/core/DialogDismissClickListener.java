/*
 * Cancel button of WallpaperItemHolder's today-mode dialog. It only dismisses the dialog, so today
 * mode and the wallpaper stay as they were.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener extends ClickListener
{
  final WallpaperItemHolder owner;
  final AlertDialog dialog;
  
  DialogDismissClickListener(WallpaperItemHolder owner, AlertDialog dialog)
  {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public boolean shouldHandleClick(View view)
  {
    this.dialog.dismiss();
    return false;
  }
}
