/*
 * Click handler that closes the glance screen by finishing the activity that hosts the given
 * SceneGlanceFragment.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.fragment.SceneGlanceFragment;

public class SceneGlanceCloseListener implements View.OnClickListener {

  final SceneGlanceFragment fragment;

  public SceneGlanceCloseListener(SceneGlanceFragment glanceFragment) {
    super();
    fragment = glanceFragment;
  }

  @Override
  public void onClick(View v) {
    (fragment.getActivity()).finish();
  }
}
