/*
 * Click handler for a wallpaper item whose file already exists locally. It points the gallery
 * controller at that file without downloading, unless today mode is active, in which case a
 * confirmation dialog comes first.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.context.config.item.WallpaperCategory;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperGalleryActivity;

class CoverClickListener extends ClickListener
{
  final WallpaperItemHolder owner;

  CoverClickListener(WallpaperItemHolder holder)
  {
    this.owner = holder;
  }

  @Override
  public boolean shouldHandleClick(View view)
  {
    if (WallpaperGalleryActivity.GalleryWallpaperController.isToday((WallpaperGalleryActivity.GalleryWallpaperController)this.owner.getData()))
    {
      this.owner.showConfirmDialog(new CoverDialogClickListener(this));
      return false;
    }
    // WallpaperItemHolder.updateState fills localPath before it attaches this listener, so the
    // path names the file found on disk.
    WallpaperGalleryActivity.GalleryWallpaperController.applyWallpaperPath((WallpaperGalleryActivity.GalleryWallpaperController)this.owner.getData(), ((WallpaperCategory.Wallpaper)this.owner.getValue()).localPath);
    logClickEvent(view, Logger.Module.SETTINGS, ViewLogPackage.Element.COVER, ViewLogPackage.Action.SELECT, "cover", null);
    return true;
  }
}
