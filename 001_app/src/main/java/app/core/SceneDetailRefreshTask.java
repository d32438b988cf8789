/*
 * Runnable that, when run, calls refresh on the adapter that SceneDetailFragment exposes for the
 * fragment it holds.
 */
package app.core;

import com.brarofen.roshan.snaplock.fragment.SceneDetailFragment;

public class SceneDetailRefreshTask implements Runnable {

  final SceneDetailFragment fragment;

  public SceneDetailRefreshTask(SceneDetailFragment detailFragment) {
    super();
    fragment = detailFragment;
  }

  @Override
  public void run() {
    (SceneDetailFragment.getAdapter(fragment)).refresh();
  }
}
