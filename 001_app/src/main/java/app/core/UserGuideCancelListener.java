/*
 * Handles the cancel button on the user guide card by hiding the fragment's guide card and storing
 * the user_guide_card_closed flag in the environment.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.fragment.SceneGlanceFragment;

class UserGuideCancelListener implements View.OnClickListener {

  final SceneGlanceGuideAdapter adapter;

  UserGuideCancelListener(SceneGlanceGuideAdapter guideAdapter) {
    super();
    adapter = guideAdapter;
  }

  @Override
  public void onClick(View v) {
    (SceneGlanceFragment.getGuideCard(adapter.fragment)).setVisible(false);
    // The flag is only ever set to true here; nothing in this listener clears it.
    RoshanApplication.getEnvironment().putBoolean("user_guide_card_closed", true);
  }
}
