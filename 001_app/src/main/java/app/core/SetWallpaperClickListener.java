package app.core;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperPreviewActivity;

/**
 * "Set" button on the wallpaper preview.
 */
public class SetWallpaperClickListener extends ClickListener
{
  final WallpaperPreviewActivity activity;

  public SetWallpaperClickListener(WallpaperPreviewActivity paramWallpaperPreviewActivity)
  {
    this.activity = paramWallpaperPreviewActivity;
  }

  @Override
  public boolean shouldHandleClick(View paramView)
  {
    // The "wallpaper_today" preference defaults to false. When it is true, the user must confirm
    // first, because confirming clears it before applying.
    if (RoshanApplication.getProcessConfig().getLocalConfigStore().getBoolean("wallpaper_today", false))
    {
      View localView = View.inflate(this.activity, R.layout.setting_alert_dialog, null);
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity, R.style.Theme_SettingDialog);
      localBuilder.setView(localView);
      AlertDialog localAlertDialog = localBuilder.create();
      ((TextView)localView.findViewById(R.id.content)).setText(this.activity.getString(R.string.wallpaper_today_dialog_message));
      TextView localTextView1 = (TextView)localView.findViewById(R.id.cancel);
      localTextView1.setText(this.activity.getString(R.string.cancel));
      TextView localTextView2 = (TextView)localView.findViewById(R.id.confirm);
      localTextView2.setText(this.activity.getString(R.string.confirm));
      localTextView1.setOnClickListener(new DialogDismissListener(this, localAlertDialog));
      localTextView2.setOnClickListener(new SetWallpaperDialogListener(this, localAlertDialog));
      // Tapping outside closes the dialog like cancel, leaving the preference and wallpaper
      // unchanged.
      localAlertDialog.setCanceledOnTouchOutside(true);
      localAlertDialog.show();
    }
    else
    {
      WallpaperPreviewActivity.applyWallpaper(this.activity);
    }
    // Logged on every click, including when the dialog is later cancelled.
    logClickEvent(paramView, Logger.Module.SETTINGS, ViewLogPackage.Element.BUTTON, ViewLogPackage.Action.SELECT, "set", null);
    return true;
  }
}
