/*
 * Cancel button of the wallpaper preview screen. It finishes the activity and logs the tap as an
 * unselect on a button, then always returns true.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperPreviewActivity;

public class CancelClickListener extends ClickListener
{
  final WallpaperPreviewActivity activity;

  public CancelClickListener(WallpaperPreviewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean shouldHandleClick(View view)
  {
    this.activity.finish();
    logClickEvent(view, Logger.Module.SETTINGS, ViewLogPackage.Element.BUTTON, ViewLogPackage.Action.UNSELECT, "cancel", null);
    return true;
  }
}
