/*
 * Confirm action for the today-mode dialog that CoverClickListener raises. It applies the item's
 * already downloaded file through the gallery controller, reaching the item via the owning
 * listener's holder.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.context.config.item.WallpaperCategory;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperGalleryActivity;

class CoverDialogClickListener
  implements View.OnClickListener
{
  final CoverClickListener owner;

  CoverDialogClickListener(CoverClickListener listener)
  {
    this.owner = listener;
  }

  @Override
  public void onClick(View v)
  {
    WallpaperGalleryActivity.GalleryWallpaperController.applyWallpaperPath((WallpaperGalleryActivity.GalleryWallpaperController)this.owner.owner.getData(), ((WallpaperCategory.Wallpaper)this.owner.owner.getValue()).localPath);
  }
}
