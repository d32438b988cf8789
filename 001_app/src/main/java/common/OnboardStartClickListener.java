package common;

import android.view.View;

import com.brarofen.accessibility.hibernation.activity.BoosterHomeActivity;
import com.brarofen.accessibility.hibernation.fragment.OnBoardFragment;

/**
 * The onboarding's start button shows the booster home.
 */
public class OnboardStartClickListener implements View.OnClickListener {

  private final OnBoardFragment fragment;

  public OnboardStartClickListener(OnBoardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    BoosterHomeActivity.showBoosterHomeFragment();
  }
}
