/*
 * When the daily info panel reports that it is hidden, makes the fragment's pull container VISIBLE
 * again and slides it back to translation 0 over the given duration.
 */
package app.core;

import com.brarofen.roshan.snaplock.fragment.SceneGlanceFragment;
import com.brarofen.roshan.ui.widget.view.DailyInfoPanel;

public class DailyInfoShowListener implements DailyInfoPanel.Callback {

  final SceneGlanceFragment fragment;
  final long duration;
  final boolean delayed;

  public DailyInfoShowListener(SceneGlanceFragment glanceFragment, long animationDuration, boolean z) {
    super();
    fragment = glanceFragment;
    duration = animationDuration;
    delayed = z;
  }

  @Override
  public void onHidden() {
    SceneGlanceFragment.getPullContainer(fragment).setVisibility(0);
    // Clearing the listener stops one left on the view's shared animator by an earlier animation
    // from firing. The start delay is 30 ms when delayed is set, and 0 otherwise.
    SceneGlanceFragment.getPullContainer(fragment).animate()
        .setListener(null)
        .translationY(0f)
        .setDuration(duration)
        .setStartDelay(delayed ? 30 : 0);
  }
}
