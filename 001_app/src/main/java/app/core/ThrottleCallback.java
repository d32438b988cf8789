/*
 * Reports the result of an unthrottled progress write from applyProgress to dispatchSnapshot under
 * the entry's appPackageName.
 */
package app.core;

import com.brarofen.ripple_framework.download.DownloadInfo;

class ThrottleCallback implements DownloadDataManager.BooleanCallback {

  final DownloadTaskManager manager;
  final DownloadInfo info;

  ThrottleCallback(DownloadTaskManager manager,
      DownloadInfo info) {
    this.manager = manager;
    this.info = info;
  }

  @Override
  public void onResult(boolean success) {
    manager.dispatchSnapshot(info.appPackageName, success);
  }

}
