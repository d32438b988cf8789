/*
 * Animator listener that sets the glance fragment's pull container to INVISIBLE (4) when the
 * animation ends. The container keeps its layout space but is no longer drawn.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brarofen.roshan.snaplock.fragment.SceneGlanceFragment;

public class SceneGlanceHideListener extends AnimatorListenerAdapter {

  final SceneGlanceFragment fragment;

  public SceneGlanceHideListener(SceneGlanceFragment glanceFragment) {
    super();
    fragment = glanceFragment;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    SceneGlanceFragment.getPullContainer(fragment).setVisibility(4);
  }
}
