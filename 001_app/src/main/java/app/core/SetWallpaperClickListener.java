/*
 * Set button of the wallpaper preview screen. When the locally stored wallpaper_today flag is on,
 * it shows a confirmation dialog: confirm clears the flag and applies the wallpaper, and cancel
 * only closes the dialog. When the flag is off, it applies the wallpaper at once. The tap is
 * logged and true is returned in both branches, so the log records the tap even if the user then
 * cancels.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperPreviewActivity;

public class SetWallpaperClickListener extends ClickListener
{
  final WallpaperPreviewActivity activity;

  public SetWallpaperClickListener(WallpaperPreviewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean shouldHandleClick(View view)
  {
    // The flag defaults to false, so a store that has never set it applies the wallpaper directly.
    if (RoshanApplication.getProcessConfig().getLocalConfigStore().getBoolean("wallpaper_today", false))
    {
      View dialogView = View.inflate(this.activity, R.layout.setting_alert_dialog, null);
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.Theme_SettingDialog);
      builder.setView(dialogView);
      AlertDialog alertDialog = builder.create();
      ((TextView)dialogView.findViewById(R.id.content)).setText(this.activity.getString(R.string.wallpaper_today_dialog_message));
      TextView cancelButton = (TextView)dialogView.findViewById(R.id.cancel);
      cancelButton.setText(this.activity.getString(R.string.cancel));
      TextView confirmButton = (TextView)dialogView.findViewById(R.id.confirm);
      confirmButton.setText(this.activity.getString(R.string.confirm));
      cancelButton.setOnClickListener(new DialogDismissListener(this, alertDialog));
      confirmButton.setOnClickListener(new SetWallpaperDialogListener(this, alertDialog));
      // Tapping outside the dialog also closes it, with the same effect as cancel.
      alertDialog.setCanceledOnTouchOutside(true);
      alertDialog.show();
    }
    else
    {
      WallpaperPreviewActivity.applyWallpaper(this.activity);
    }
    logClickEvent(view, Logger.Module.SETTINGS, ViewLogPackage.Element.BUTTON, ViewLogPackage.Action.SELECT, "set", null);
    return true;
  }
}
