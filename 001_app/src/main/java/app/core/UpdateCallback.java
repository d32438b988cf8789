/*
 * Reports a delete issued by updateDownload to dispatchSnapshot only when the entry was indexed
 * beforehand, since only then was a snapshot taken.
 */
package app.core;

import com.brarofen.ripple_framework.download.DownloadInfo;

class UpdateCallback implements DownloadDataManager.BooleanCallback {

  final DownloadTaskManager manager;
  final boolean added;
  final DownloadInfo info;

  UpdateCallback(DownloadTaskManager manager,
      boolean added, DownloadInfo info) {
    this.manager = manager;
    this.added = added;
    this.info = info;
  }

  @Override
  public void onResult(boolean success) {
    if (!added && info != null) {
      manager.dispatchSnapshot(info.appPackageName, success);
    }
  }

}
