/*
 * Click handler on the glance screen that starts SettingsActivity from the fragment. It then logs
 * an open event for the settings button under the glance module.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;
import com.brarofen.roshan.snaplock.fragment.SceneGlanceFragment;

public class SceneGlanceSettingsListener extends ClickListener {

  final SceneGlanceFragment fragment;

  public SceneGlanceSettingsListener(SceneGlanceFragment glanceFragment) {
    super();
    fragment = glanceFragment;
  }

  @Override
  public boolean shouldHandleClick(View v) {
    fragment.startActivity(new Intent(fragment.getActivity(), SettingsActivity.class));
    logClickEvent(v, Logger.Module.GLANCE, ViewLogPackage.Element.BUTTON,
        ViewLogPackage.Action.OPEN, "settings", null);
    // Returning true reports the click to the ClickListener base as handled.
    return true;
  }
}
