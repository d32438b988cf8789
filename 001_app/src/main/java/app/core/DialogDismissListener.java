/*
 * Cancel button of the preview screen's today-mode dialog, built by SetWallpaperClickListener. It
 * only closes the dialog, so the wallpaper_today flag stays set.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener
  implements View.OnClickListener
{
  final SetWallpaperClickListener owner;
  final android.app.AlertDialog dialog;
  
  DialogDismissListener(SetWallpaperClickListener owner, AlertDialog dialog)
  {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
