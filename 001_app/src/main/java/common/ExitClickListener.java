package common;

import android.view.View;

import com.brarofen.accessibility.hibernation.fragment.BoosterHomeFragment;

/**
 * The exit button of the "nothing to hibernate" view closes the booster.
 */
public class ExitClickListener implements View.OnClickListener {

  private final BoosterHomeFragment fragment;

  public ExitClickListener(BoosterHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.getActivity().finish();
  }
}
