package app.core;

import android.text.TextUtils;

import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.download.DownloadManager;
import com.brarofen.roshan.context.config.item.WallpaperCategory;

/**
 * Refreshes its holder's state when a download update arrives for the wallpaper the holder
 * currently shows.
 */
class ItemDownloadListener
  implements DownloadManager.DownloadListener
{
  final WallpaperItemHolder owner;

  ItemDownloadListener(WallpaperItemHolder paramWallpaperItemHolder)
  {
    this.owner = paramWallpaperItemHolder;
  }

  @Override
  public void onDownloadProgress(DownloadInfo paramDownloadInfo)
  {
  }

  @Override
  public void onDownloadUpdate(DownloadInfo paramDownloadInfo)
  {
    // A holder with no value ignores updates. Updates for other wallpapers are filtered out by
    // comparing appPackageName with res.
    if (this.owner.getValue() == null)
      return;
    if (!TextUtils.equals(paramDownloadInfo.appPackageName, ((WallpaperCategory.Wallpaper)this.owner.getValue()).res))
      return;
    this.owner.updateState(paramDownloadInfo, (WallpaperCategory.Wallpaper)this.owner.getValue());
  }
}
