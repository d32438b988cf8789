/*
 * Passes one batch delete result to dispatchSnapshot for each id in the list, so every removed
 * entry is confirmed or rolled back on the same outcome.
 */
package app.core;

import java.util.List;

class BatchCallback implements DownloadDataManager.BooleanCallback {

  final DownloadTaskManager manager;
  final List dispatches;

  BatchCallback(DownloadTaskManager manager,
      List dispatches) {
    this.manager = manager;
    this.dispatches = dispatches;
  }

  @Override
  public void onResult(boolean success) {
    // The list is raw, so each element must be a String or this loop throws ClassCastException.
    for (String dispatch : (List<String>) dispatches) {
      manager.dispatchSnapshot(dispatch, success);
    }
  }

}
