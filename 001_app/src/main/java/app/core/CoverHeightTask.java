/*
 * Second step of the cover resize: runs after the new height was set, logs wanted versus actual
 * height, and loads the parent task's image URL into its view when an image exists.
 */
package app.core;

import com.brarofen.ripple_framework.R;

class CoverHeightTask implements Runnable {

  final CoverResizeTask parentTask;
  final int height;

  CoverHeightTask(CoverResizeTask parentTask, int height) {
    this.parentTask = parentTask;
    this.height = height;
  }

  @Override
  public void run() {
    DebugLog.log(CoverImagePresenter2.TAG, "2 coverView want height=%s and actual height = %s",
        height, parentTask.view.getHeight());
    if (parentTask.image != null) {
      new ImageLoader4().display(parentTask.view, parentTask.image.url, R.color.grey_96);
    }
  }
}
