package common;

import android.view.View;

import com.brarofen.accessibility.hibernation.activity.BoosterHomeActivity;
import com.brarofen.accessibility.hibernation.fragment.BoosterHomeFragment;

/**
 * The info icon shows the onboarding again.
 */
public class InfoClickListener implements View.OnClickListener {

  private final BoosterHomeFragment fragment;

  public InfoClickListener(BoosterHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    BoosterHomeActivity.showOnBoardFragment();
  }
}
