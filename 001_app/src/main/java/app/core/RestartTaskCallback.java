/*
 * Reports the write that restartDownload issues for a newly indexed entry to dispatchSnapshot, so
 * a failure removes that entry.
 */
package app.core;

class RestartTaskCallback implements DownloadDataManager.BooleanCallback {

  final DownloadTaskManager manager;
  final String id;

  RestartTaskCallback(DownloadTaskManager manager,
      String id) {
    this.manager = manager;
    this.id = id;
  }

  @Override
  public void onResult(boolean success) {
    manager.dispatchSnapshot(id, success);
  }

}
