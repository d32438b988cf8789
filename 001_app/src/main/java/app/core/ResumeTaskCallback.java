/*
 * Reports the write that restartDownload issues for an already indexed entry to dispatchSnapshot,
 * which may restore the earlier state.
 */
package app.core;

class ResumeTaskCallback implements DownloadDataManager.BooleanCallback {

  final DownloadTaskManager manager;
  final String id;

  ResumeTaskCallback(DownloadTaskManager manager, String id) {
    this.manager = manager;
    this.id = id;
  }

  @Override
  public void onResult(boolean success) {
    manager.dispatchSnapshot(id, success);
  }

}
