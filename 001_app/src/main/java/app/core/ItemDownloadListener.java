/*
 * Passes download-manager status updates to one wallpaper item, so the item's icon, progress and
 * click action follow its download; progress ticks are ignored.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.download.DownloadManager;
import com.brarofen.roshan.context.config.item.WallpaperCategory;

class ItemDownloadListener
  implements DownloadManager.DownloadListener
{
  final WallpaperItemHolder owner;

  ItemDownloadListener(WallpaperItemHolder holder)
  {
    this.owner = holder;
  }

  @Override
  public void onDownloadProgress(DownloadInfo info)
  {
  }

  @Override
  public void onDownloadUpdate(DownloadInfo info)
  {
    // The item was bound with a null wallpaper or has none yet, so there is nothing to refresh.
    if (this.owner.getValue() == null)
      return;
    // Updates for other downloads are skipped. The download's appPackageName is matched against
    // the wallpaper's res, which applyWallpaper uses as URL and identity.
    if (!TextUtils.equals(info.appPackageName, ((WallpaperCategory.Wallpaper)this.owner.getValue()).res))
      return;
    this.owner.updateState(info, (WallpaperCategory.Wallpaper)this.owner.getValue());
  }
}
