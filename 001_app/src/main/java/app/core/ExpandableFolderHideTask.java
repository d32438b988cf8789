/*
 * Deferred task that hides a folder's expand layout unless the folder is animating.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.ui.widget.view.ExpandableFolder;

public class ExpandableFolderHideTask implements Runnable {

  final ExpandableFolder folder;

  public ExpandableFolderHideTask(ExpandableFolder folder) {
    this.folder = folder;
  }

  @Override
  public void run() {
    // If an animation is running when this fires, the layout stays visible and nothing is
    // rescheduled here.
    if (!ExpandableFolder.isAnimating(folder)) {
      ExpandableFolder.getExpandLayout(folder).setVisibility(View.GONE);
    }
  }
}
