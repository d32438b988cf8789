/*
 * Applies the gallery's selected wallpaper once its download finishes.
 * WallpaperItemHolder.applyWallpaper sets that selection when it starts a download, and the
 * selection decides which finished download counts. The file path is taken from the finished
 * request.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.download.DownloadManager;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperGalleryActivity;

public class WallpaperDownloadListener
  implements DownloadManager.DownloadListener
{
  final WallpaperGalleryActivity.GalleryWallpaperAdapter listener;

  public WallpaperDownloadListener(WallpaperGalleryActivity.GalleryWallpaperAdapter adapter)
  {
    this.listener = adapter;
  }

  @Override
  public void onDownloadProgress(DownloadInfo info)
  {
  }

  @Override
  public void onDownloadUpdate(DownloadInfo info)
  {
    // With nothing selected, no download is applied, even a finished one.
    if (WallpaperGalleryActivity.GalleryWallpaperController.getSelectedWallpaper(WallpaperGalleryActivity.GalleryWallpaperAdapter.getController(this.listener)) == null)
      return;
    // All three checks must hold: the download succeeded, it is an image, and its appPackageName
    // equals the selected wallpaper's res, the value used as URL and identity when the download
    // started.
    if ((info.status.isSucceed()) && (info.contentType == ContentTypeEnum.ContentType.IMAGE) && (TextUtils.equals(WallpaperGalleryActivity.GalleryWallpaperController.getSelectedWallpaper(WallpaperGalleryActivity.GalleryWallpaperAdapter.getController(this.listener)).res, info.appPackageName)))
      WallpaperGalleryActivity.GalleryWallpaperController.applyWallpaperPath(WallpaperGalleryActivity.GalleryWallpaperAdapter.getController(this.listener), info.nativeInfo.requestParam.filePath);
  }
}
