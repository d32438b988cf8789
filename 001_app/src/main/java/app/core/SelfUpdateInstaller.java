package app.core;

import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.download.DownloadManager;

/**
 * Opens the installer for a finished self-update package (the downloads under the screen folder).
 */
class SelfUpdateInstaller implements DownloadManager.Listener {
  final AppDownloader owner;

  SelfUpdateInstaller(AppDownloader owner) {
    this.owner = owner;
  }

  @Override
  public void onDownloadUpdate(DownloadInfo info) {
  }

  @Override
  public void onDownloadFinished(DownloadInfo info) {
    String path = info.nativeInfo.requestParam.filePath;
    if (info.status == DownloadInfo.Status.SUCCESS && path != null && path.startsWith(AppDownloader.screenDir)) {
      UpdateIntents.startInstallActivity(owner.context, path);
    }
  }
}
