/*
 * Click handler for a wallpaper item whose file is not on disk yet. It starts the download and
 * selects the wallpaper, or first asks for confirmation while today mode is active.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperGalleryActivity;

class ApplyWallpaperClickListener extends ClickListener
{
  final WallpaperItemHolder owner;

  ApplyWallpaperClickListener(WallpaperItemHolder holder)
  {
    this.owner = holder;
  }

  @Override
  public boolean shouldHandleClick(View view)
  {
    // In today mode nothing is applied or logged here. The dialog's confirm button clears today
    // mode and then calls applyWallpaper.
    if (WallpaperGalleryActivity.GalleryWallpaperController.isToday((WallpaperGalleryActivity.GalleryWallpaperController)this.owner.getData()))
    {
      this.owner.showConfirmDialog(new ApplyDialogClickListener(this));
      return false;
    }
    this.owner.applyWallpaper();
    logClickEvent(view, Logger.Module.SETTINGS, ViewLogPackage.Element.COVER, ViewLogPackage.Action.SELECT, "cover", null);
    return true;
  }
}
