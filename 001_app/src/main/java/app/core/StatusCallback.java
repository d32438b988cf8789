/*
 * Reports the result of storing an updateStatus change to dispatchSnapshot, which restores the
 * previous status once every pending write has failed.
 */
package app.core;

import com.brarofen.ripple_framework.download.DownloadInfo;

class StatusCallback implements DownloadDataManager.BooleanCallback {

  final DownloadTaskManager manager;
  final DownloadInfo info;

  StatusCallback(DownloadTaskManager manager,
      DownloadInfo info) {
    this.manager = manager;
    this.info = info;
  }

  @Override
  public void onResult(boolean success) {
    manager.dispatchSnapshot(info.appPackageName, success);
  }

}
