/*
 * Runs on the main handler and starts a hidden, untitled image download of the wallpaper URL into
 * the target file. The URL is also the download's identity. It starts only when no download record
 * exists for the URL or the earlier one has completed, so a download already in progress is not
 * started twice.
 */
package app.core;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.download2.DownloadRequestParam;
import com.brarofen.ripple_framework.download.DownloadInfo;

import java.io.File;

class DownloadStartTask implements Runnable {
  final WallpaperSaveTask parent;
  final File file;

  DownloadStartTask(WallpaperSaveTask parent, File file) {
    this.parent = parent;
    this.file = file;
  }

  @Override
  public void run() {
    DownloadInfo info = parent.owner.host.getDownloadManager().getDownloadInfo(parent.wallpaper.image_url);
    if (info == null || info.status.isComplete()) {
      parent.owner.host.getDownloadManager().startDownload(new DownloadRequest.Builder().setType(DownloadRequestParam.Type.COMMON).setUrl(parent.wallpaper.image_url).setTitle("").setContentType(ContentTypeEnum.ContentType.IMAGE).setIdentity(parent.wallpaper.image_url).setFilePath(file.getAbsolutePath()).setVisible(false).build());
    }
  }
}
