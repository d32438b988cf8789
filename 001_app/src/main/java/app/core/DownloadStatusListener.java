/*
 * Watches download updates for the image of the wallpaper now being fetched, and only while the
 * feature is enabled. On success it saves the file path and the change time, which makes
 * `isNewDay` false until the next day. It then queues cleanup that keeps the new file and logs
 * success. On failure it either broadcasts an error or tries the next item.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.download.DownloadManager;
import com.brarofen.roshan.application.RoshanApplication;

class DownloadStatusListener implements DownloadManager.DownloadListener {
  final DailyWallpaperManager owner;

  DownloadStatusListener(DailyWallpaperManager owner) {
    this.owner = owner;
  }

  @Override
  public void onDownloadProgress(DownloadInfo download) {
  }

  @Override
  public void onDownloadUpdate(DownloadInfo download) {
    // The match is by URL against `currentWallpaper`. Because that field is cleared after a
    // success, later updates for the same URL are ignored.
    if (download.contentType == ContentTypeEnum.ContentType.IMAGE && owner.currentWallpaper != null && TextUtils.equals(owner.currentWallpaper.image_url, download.nativeInfo.requestParam.url)) {
      if (owner.host.getLocalConfigStore().getBoolean("wallpaper_today", false)) {
        if (download.status == DownloadInfo.Status.SUCCESS) {
          owner.host.getLocalConfigStore().setString("wallpaper_today_path", download.nativeInfo.requestParam.filePath);
          RoshanApplication.getEnvironment().putLong("wallpaper_today_change_last_time", System.currentTimeMillis());
          owner.cleanOldFiles(download.nativeInfo.requestParam.filePath);
          owner.currentWallpaper = null;
          ActivityLifecycleDispatcher.getInstance().logTaskEvent(new TaskEvent.Builder().action(TaskEvent.Action.DOWNLOAD).status(TaskEvent.Status.END).result(TaskEvent.Result.SUCCESS).result_info("wallpaper"), new ExtraPackage.Builder());
        } else if (download.status == DownloadInfo.Status.FAILED) {
          // Reaching the last item is only noted as the list is walked forward, so a failure there
          // stops the retries. Otherwise `refresh(false)` picks the item after the one stored as
          // the last id.
          if (owner.atLastItem) {
            owner.sendErrorBroadcast(0);
          } else {
            owner.refresh(false);
          }
          ActivityLifecycleDispatcher.getInstance().logTaskEvent(new TaskEvent.Builder().action(TaskEvent.Action.DOWNLOAD).status(TaskEvent.Status.END).result(TaskEvent.Result.FAIL).result_info("wallpaper"), new ExtraPackage.Builder());
        }
      }
    }
  }
}
