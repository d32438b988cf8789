/*
 * Reports the result of storing a new download to DownloadTaskManager.dispatchSnapshot under its
 * appPackageName, so a failed insert can remove the entry again.
 */
package app.core;

import com.brarofen.ripple_framework.download.DownloadInfo;

class AddCallback implements DownloadDataManager.BooleanCallback {

  final DownloadTaskManager manager;
  final DownloadInfo info;

  AddCallback(DownloadTaskManager manager,
      DownloadInfo info) {
    this.manager = manager;
    this.info = info;
  }

  @Override
  public void onResult(boolean success) {
    manager.dispatchSnapshot(info.appPackageName, success);
  }

}
