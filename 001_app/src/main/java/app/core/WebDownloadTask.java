/*
 * A DownloadTask whose lifecycle hooks do nothing, except cancelling, which is not supported.
 */
package app.core;

import com.brarofen.download2.DownloadRequestParam;

class WebDownloadTask extends DownloadTask {

  WebDownloadTask(DownloadRequestParam item, String taskName, HttpClient2 requestManager) {
    super(item, taskName, requestManager);
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onUpdate() {
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onComplete() {
  }

  @Override
  public void onError() {
  }

  @Override
  public void onCancel() {
    // Any cancel sent to this task throws an unchecked IllegalStateException out to its caller.
    throw new IllegalStateException("no webdownload version");
  }
}
