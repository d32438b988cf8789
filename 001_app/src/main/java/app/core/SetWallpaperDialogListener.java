/*
 * Confirm button of the preview screen's today-mode dialog. It clears the wallpaper_today flag,
 * applies the previewed wallpaper and closes the dialog.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperPreviewActivity;

class SetWallpaperDialogListener
  implements View.OnClickListener
{
  final SetWallpaperClickListener owner;
  final AlertDialog dialog;
  
  SetWallpaperDialogListener(SetWallpaperClickListener owner, AlertDialog dialog)
  {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    // Because the flag is cleared first, later taps on Set apply the wallpaper without asking
    // again.
    RoshanApplication.getProcessConfig().getLocalConfigStore().setBoolean("wallpaper_today", false);
    WallpaperPreviewActivity.applyWallpaper(this.owner.activity);
    this.dialog.dismiss();
  }
}
