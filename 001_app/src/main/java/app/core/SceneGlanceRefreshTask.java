/*
 * Runnable that calls SceneGlanceFragment.isHeaderTop for the fragment it holds. The returned
 * value is discarded, so only that call's side effects count.
 */
package app.core;

import com.brarofen.roshan.snaplock.fragment.SceneGlanceFragment;

public class SceneGlanceRefreshTask implements Runnable {

  final SceneGlanceFragment fragment;

  public SceneGlanceRefreshTask(SceneGlanceFragment glanceFragment) {
    super();
    fragment = glanceFragment;
  }

  @Override
  public void run() {
    SceneGlanceFragment.isHeaderTop(fragment);
  }
}
