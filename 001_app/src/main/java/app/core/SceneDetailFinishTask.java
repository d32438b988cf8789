/*
 * Runnable that, when run, has SceneDetailFragment refresh the bottom background of the fragment
 * it holds.
 */
package app.core;

import com.brarofen.roshan.snaplock.fragment.SceneDetailFragment;

public class SceneDetailFinishTask implements Runnable {

  final SceneDetailFragment fragment;

  public SceneDetailFinishTask(SceneDetailFragment detailFragment) {
    super();
    fragment = detailFragment;
  }

  @Override
  public void run() {
    SceneDetailFragment.refreshBottomBg(fragment);
  }
}
