/*
 * Click handler that moves from scene detail to the glance screen. It starts SceneGlanceActivity
 * tagged with the DETAIL source, then finishes the hosting activity.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.roshan.snaplock.activity.SceneGlanceActivity;
import com.brarofen.roshan.snaplock.fragment.SceneDetailFragment;

public class SceneDetailOpenGlanceListener implements View.OnClickListener {

  final SceneDetailFragment fragment;

  public SceneDetailOpenGlanceListener(SceneDetailFragment detailFragment) {
    super();
    fragment = detailFragment;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(fragment.getActivity(), SceneGlanceActivity.class);
    // FLAG_ACTIVITY_CLEAR_TOP
    intent.setFlags(67108864);
    // The source is sent as the enum ordinal, so reordering SceneGlanceActivity.Source changes the
    // number that is sent.
    intent.putExtra("source", SceneGlanceActivity.Source.DETAIL.ordinal());
    fragment.startActivity(intent);
    (fragment.getActivity()).finish();
  }
}
