package app.core;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener
  implements View.OnClickListener
{
  final SetWallpaperClickListener owner;
  final android.app.AlertDialog dialog;
  
  DialogDismissListener(SetWallpaperClickListener paramSetWallpaperClickListener, AlertDialog paramAlertDialog)
  {
    this.owner = paramSetWallpaperClickListener;
    this.dialog = paramAlertDialog;
  }

  /**
   * Cancel in the preview's confirm dialog: closes it and leaves "wallpaper_today" as it was.
   */
  @Override
  public void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
