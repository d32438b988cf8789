/*
 * Receives every stored download when the query from DownloadTaskManager.start completes, indexes
 * each one through putDownloadInfo, marks the manager loaded and then notifies the caller.
 */
package app.core;

import com.brarofen.ripple_framework.download.DownloadInfo;

import java.util.List;

class LoadSnapshotsCallback implements DownloadDataManager.DownloadListCallback {

  final DownloadTaskManager manager;
  final DownloadTaskManager.LoadCallback callback;

  LoadSnapshotsCallback(DownloadTaskManager manager,
      DownloadTaskManager.LoadCallback callback) {
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public void onResult(List<DownloadInfo> downloadInfoList) {
    // While the manager's started flag is false, results are dropped and the caller is not
    // notified.
    if (!manager.started) {
      return;
    }

    for (DownloadInfo info : downloadInfoList) {
      manager.putDownloadInfo(info);
    }

    manager.loaded = true;
    callback.onComplete();
  }

}
