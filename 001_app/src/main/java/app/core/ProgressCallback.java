/*
 * Reports the stored result of applyDownloadInfo's native-state update to dispatchSnapshot under
 * the entry's appPackageName, confirming or rolling back its snapshot.
 */
package app.core;

import com.brarofen.ripple_framework.download.DownloadInfo;

class ProgressCallback implements DownloadDataManager.BooleanCallback {

  final DownloadTaskManager manager;
  final DownloadInfo info;

  ProgressCallback(DownloadTaskManager manager,
      DownloadInfo info) {
    this.manager = manager;
    this.info = info;
  }

  @Override
  public void onResult(boolean success) {
    manager.dispatchSnapshot(info.appPackageName, success);
  }

}
